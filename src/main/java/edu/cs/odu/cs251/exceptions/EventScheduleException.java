package edu.cs.odu.cs251.exceptions;

/**
 * EventScheduleException should be thrown when the SimBuilder attempts to schedule
 * an EventAction at a time earlier than the current simulation time.
 * Exception inherits from Throwable therefore it requires the serialVersionUID
 * so that we don't get any warnings.
 */
public class EventScheduleException extends Exception {
  /**
   * Thrown for a time below the sim time or a negative delta. Equal times are accepted.
   */
  private static final long serialVersionUID = -5022360097828421278L;
}
