/*
 * Callback that SimBuilder runs once the simulation clock reaches its event's scheduled time.
 */
package edu.cs.odu.cs251;

public interface EventAction {
  public void Execute();
}
