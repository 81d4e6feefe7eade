/*
 * Simulates five customers at a one-server queue on the shared SimBuilder singleton. Arrive and
 * depart read and update two static counters, and each one schedules the next event through the
 * schedule helper. The registered state variable prints the time and queue length after every
 * event.
 */
import edu.cs.odu.cs251.EventAction;
import edu.cs.odu.cs251.SimBuilder;
import edu.cs.odu.cs251.exceptions.EventScheduleException;

/**
 * A caller of the library: five customers arrive at a one-server queue, one every 2 time units,
 * and each takes 3 to serve. A state variable prints the queue after every event.
 */
public class QueueExample {
  private static final SimBuilder SIM = SimBuilder.getInstance();
  private static int arrived = 0;
  private static int inQueue = 0; // waiting or being served

  /** A customer arrives; the next is due in 2, and service starts if the server was idle. */
  private static void arrive() {
    // The pre-increment means only arrivals one to four book a successor, so customers come at 0,
    // 2, 4, 6 and 8.
    if (++arrived < 5) { schedule(QueueExample::arrive, 2); }
    // Only a customer who finds the queue empty starts service. Later arrivals wait, and the chain
    // of departures serves them.
    if (++inQueue == 1) { schedule(QueueExample::depart, 3); }
  }

  /** A customer leaves; the next in line is served. */
  private static void depart() {
    if (--inQueue > 0) { schedule(QueueExample::depart, 3); }
  }

  /** Schedules an action after a delay; a delay here is never negative. */
  private static void schedule(EventAction ea, double delta) {
    // The checked exception is rethrown unchecked so that arrive and depart can call this helper
    // without declaring it.
    try { SIM.scheduleEventIn(ea, delta); } catch (EventScheduleException e) { throw new IllegalStateException(e); }
  }

  public static void main(String[] args) throws Exception {
    SIM.addStateVariable(() -> System.out.println("t=" + SIM.getSimTime() + " queue=" + inQueue));
    SIM.scheduleEventAt(QueueExample::arrive, 0);
    // This stops with later events still queued, so the second call below resumes from the paused
    // clock.
    SIM.runSimulation(10);
    System.out.println("paused at t=" + SIM.getSimTime());
    SIM.runSimulation();
    System.out.println("done at t=" + SIM.getSimTime());
  }
}
