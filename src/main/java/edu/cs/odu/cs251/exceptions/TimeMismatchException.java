package edu.cs.odu.cs251.exceptions;

/**
 * The TimeMismatchException indicates a condition that we should NEVER encounter.
 * One of the assumptions that we make is that by scheduling events properly, we should
 * never encounter a time mismatch exception. Therefore, this exception can only occur
 * during the runSimulation() method.
 * 
 * Exception inherits from Throwable therefore it requires the serialVersionUID
 * so that we don't get any warnings.
 */
public class TimeMismatchException extends Exception {
  /**
   * Thrown only by the runSimulation methods, when a polled event's time is earlier than the
   * current sim time. The event is lost.
   */
  private static final long serialVersionUID = -2467406430524985617L;
}
