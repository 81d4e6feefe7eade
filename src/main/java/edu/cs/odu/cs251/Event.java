/*
 * Pairs an action with the sim time it fires at, and orders events by that time so that a
 * time-ordered event set polls the earliest first.
 */
package edu.cs.odu.cs251;

/**
 * An Event pairs an EventAction with the sim time at which it fires. Its natural ordering is by
 * time, earliest first, which is the order the default event set polls events in.
 */
public class Event implements Comparable<Event> {
  private final EventAction eventAction;
  /**
   * Double.compare treats two equal times as equal, so the event set decides the order of
   * simultaneous events.
   */
  private final double time;

  /**
   * Creates an event that fires the given action at the given time.
   * @param ea - the EventAction to execute.
   * @param time - the sim time at which the event fires.
   */
  public Event(EventAction ea, double time) {
    this.eventAction = ea;
    this.time = time;
  }

  /**
   * @return the sim time at which the event fires.
   */
  public double getTime() { return time; }

  /**
   * @return the EventAction that the event executes.
   */
  public EventAction getEventAction() { return eventAction; }

  /**
   * Orders events by time, earlier first.
   */
  @Override
  public int compareTo(Event other) { return Double.compare(time, other.time); }
}
