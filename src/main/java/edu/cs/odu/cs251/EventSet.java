package edu.cs.odu.cs251;

/**
 * The EventSet is an interface that you can use to implement your own event set.
 * However, the simbuilder does provide a default event set. With that being said, 
 * this interface exists and is used within the sim builder to help accommodate 
 * other event set implementations.
 */
public interface EventSet {
  public boolean add(Event e);
  public boolean isEmpty();
  /**
   * Must return the earliest pending event. If it returns one earlier than the last, runSimulation
   * throws TimeMismatchException.
   */
  public Event poll();
  public int size();
}
