/*
 * Exercises SimBuilder with its default event set: scheduling at an absolute time and after a
 * delay, running to completion or to an end time, and state-variable callbacks. The clock of the
 * singleton only moves forward and lasts across tests. Each test therefore records its own start,
 * logs times relative to that start, and runs every event it queues so that nothing carries over.
 */
package edu.cs.odu.cs251;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import edu.cs.odu.cs251.exceptions.EventScheduleException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of SimBuilder with its default event set. The singleton keeps its clock for the whole
 * JVM, so each test works relative to the sim time it starts at and leaves no event queued.
 */
class SimBuilderTest {
  /** The sim time before any test of this class ran. */
  private static final double FIRST_TIME = SimBuilder.getInstance().getSimTime();
  private final SimBuilder sim = SimBuilder.getInstance();
  private final List<String> log = new ArrayList<>();
  /**
   * Reset before each test because the clock keeps whatever time the earlier tests left it at.
   */
  private double start;

  @BeforeEach
  void markStart() { start = sim.getSimTime(); }

  /** An action that logs its name with the sim time, relative to the test's start, it ran at. */
  private EventAction logs(String name) { return () -> log.add(name + "@" + (sim.getSimTime() - start)); }

  /** What an action does that may schedule further events. */
  private interface Step { void run() throws EventScheduleException; }

  /** An action that logs its name, then takes the step. */
  private EventAction logsThen(String name, Step step) {
    return () -> {
      log.add(name);
      // A scheduling failure inside a firing action is turned into a test failure instead of being
      // lost.
      try { step.run(); } catch (EventScheduleException e) { throw new AssertionError(e); }
    };
  }

  @Test
  void scheduleEventAtAcceptsTheSimTimeAndRejectsThePast() throws Exception {
    sim.scheduleEventAt(logs("a"), start + 1);
    sim.runSimulation();
    // After the run the clock sits at start + 1, so start + 0.5 is in the past. A time equal to
    // the clock is still accepted.
    assertThrows(EventScheduleException.class, () -> sim.scheduleEventAt(logs("past"), start + 0.5));
    sim.scheduleEventAt(logs("now"), start + 1);
    sim.runSimulation();
    assertEquals(List.of("a@1.0", "now@1.0"), log);
  }

  @Test
  void scheduleEventInFiresAfterTheDelayFromTheSimTime() throws Exception {
    assertThrows(EventScheduleException.class, () -> sim.scheduleEventIn(logs("past"), -1));
    // Outer fires at 5 and books inner 2.5 later, so inner fires at 7.5.
    sim.scheduleEventIn(logsThen("outer", () -> sim.scheduleEventIn(logs("inner"), 2.5)), 5);
    sim.runSimulation();
    assertEquals(List.of("outer", "inner@7.5"), log);
  }

  @Test
  void runSimulationFiresEveryEventInTimeOrder() throws Exception {
    sim.scheduleEventAt(logs("c"), start + 3);
    // The event d is added while a runs, yet it still fires after c because the set orders by
    // time, not by insertion.
    sim.scheduleEventAt(logsThen("a", () -> sim.scheduleEventAt(logs("d"), start + 4)), start + 1);
    sim.scheduleEventAt(logs("b"), start + 2);
    sim.runSimulation();
    assertEquals(List.of("a", "b@2.0", "c@3.0", "d@4.0"), log);
  }

  @Test
  void runSimulationUntilEndTimeFiresTheFirstEventAtOrPastItAndKeepsTheRest() throws Exception {
    sim.scheduleEventAt(logs("late"), start + 15);
    sim.scheduleEventAt(logs("b"), start + 12);
    sim.scheduleEventAt(logs("a"), start + 8);
    // a at 8 fires. b at 12 also fires, since the clock was below 10 when it was polled. The clock
    // then stands at 12, and late stays queued.
    sim.runSimulation(start + 10);
    assertEquals(List.of("a@8.0", "b@12.0"), log);
    assertEquals(start + 12, sim.getSimTime());
    // The clock already equals the end time, so nothing fires.
    sim.runSimulation(start + 12);
    assertEquals(2, log.size());
    sim.runSimulation();
    assertEquals(List.of("a@8.0", "b@12.0", "late@15.0"), log);
  }

  @Test
  void stateVariablesAreQueriedAfterEachEventInRegistrationOrder() throws Exception {
    // Execute adapts each logging action to the state-variable type.
    sim.addStateVariable(logs("first")::Execute);
    sim.addStateVariable(logs("second")::Execute);
    sim.scheduleEventAt(logs("a"), start + 1);
    sim.scheduleEventAt(logs("b"), start + 2);
    sim.runSimulation();
    // After each event, every state variable runs in the order it was added, at that event's time.
    assertEquals(List.of("a@1.0", "first@1.0", "second@1.0", "b@2.0", "first@2.0", "second@2.0"), log);
  }

  @Test
  void thereIsOneSimulationWhoseClockStartsAtZero() {
    // FIRST_TIME is read when the class is initialised, before any test here has moved the clock.
    assertEquals(0.0, FIRST_TIME);
    assertSame(sim, SimBuilder.getInstance());
  }
}
