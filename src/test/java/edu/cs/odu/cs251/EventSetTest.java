/*
 * Checks that the singleton adds scheduled events to, and polls them from, an event set the caller
 * assigns. It also checks that polling an event timed before the clock throws
 * TimeMismatchException. A FIFO set ignores event times, so the order of scheduling chooses what
 * fires.
 */
package edu.cs.odu.cs251;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.cs.odu.cs251.exceptions.TimeMismatchException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * A caller's own event set. It replaces the singleton's default set, so this class runs in a JVM
 * of its own (see the surefire settings in pom.xml).
 */
class EventSetTest {
  /** A caller's event set that polls events in the order they were added, whatever their times. */
  private static class FifoEventSet extends ArrayDeque<Event> implements EventSet { }

  private final SimBuilder sim = SimBuilder.getInstance();
  private final FifoEventSet set = new FifoEventSet();
  private final List<Double> fired = new ArrayList<>();
  /**
   * Records the clock at each firing, which shows both which events ran and when they ran.
   */
  private final EventAction record = () -> fired.add(sim.getSimTime());

  @Test
  void theSimulationAddsToAndPollsFromTheAssignedSet() throws Exception {
    sim.assignEventSet(set);
    double start = sim.getSimTime();
    sim.scheduleEventAt(record, start + 1);
    sim.scheduleEventIn(record, 2);
    // Scheduling goes straight into the assigned set, and nothing is held anywhere else.
    assertEquals(2, set.size());
    sim.runSimulation();
    assertTrue(set.isEmpty());
    // The delay of 2 counts from the clock at scheduling, which is start, so the second event
    // fires at start + 2.
    assertEquals(List.of(start + 1, start + 2), fired);
  }

  @Test
  void anEventPolledEarlierThanTheSimTimeThrowsTimeMismatch() throws Exception {
    sim.assignEventSet(set);
    double start = sim.getSimTime();
    sim.scheduleEventAt(record, start + 2);
    sim.scheduleEventAt(record, start + 1);
    // FIFO order polls start + 2 first, and it fires. Then start + 1 lies behind the clock and
    // throws, with the clock left at start + 2.
    assertThrows(TimeMismatchException.class, () -> sim.runSimulation());
    assertEquals(start + 2, sim.getSimTime());
    sim.scheduleEventAt(record, start + 4);
    sim.scheduleEventAt(record, start + 3);
    assertThrows(TimeMismatchException.class, () -> sim.runSimulation(start + 10));
    // The second run fires start + 4 and then throws on start + 3. The start + 1 event never shows
    // up again, so the throwing event was removed from the set without firing.
    assertEquals(List.of(start + 2, start + 4), fired);
  }
}
