package edu.cs.odu.cs251;

/**
 * This is a very simple interface designed to make life easier as you model your
 * state variables. You may collect data during this state.
 */
public interface StateVariable {
  /**
   * Called after each event's action, with getSimTime() already at that event's time.
   */
  public void Query();
}
