package edu.cs.odu.cs251;

import edu.cs.odu.cs251.exceptions.EventScheduleException;
import edu.cs.odu.cs251.exceptions.TimeMismatchException;

import java.util.ArrayList;
import java.util.PriorityQueue;

/**
 * SimBuilder is a class that stores the state of the class. This makes SimBuilder
 * a singleton object. This object will provide:
 * 
 * i) A method to schedule events
 * ii) A method to start execution
 * iii) A method to stop execution
 * iv) A method to clock time.
 * 
 * By default an internal eventSet will be put into place.
 */
public final class SimBuilder {

  //Members
  private double simTime = 0.0; //by default, the sim will start at time zero.
  /**
   * PriorityQueue with no comparator uses Event's natural ordering, so that ordering decides
   * firing order. Replaced wholesale by assignEventSet.
   */
  private EventSet eventSet = new DefaultEventSet();
  /**
   * Stays null until the first addStateVariable call; both run loops skip querying while it is
   * null.
   */
  private ArrayList<StateVariable> svSet = null;

  /**
   * Default Event Set is the the event set that is 
   * loaded into the simbuilder by default.
   * It is a priority set based off of a priority queue.
   */
  private class DefaultEventSet extends PriorityQueue<Event> implements EventSet {
    /**
     * PriorityQueue is Serializable, so this subclass declares its own id.
     */
    private static final long serialVersionUID = 4639722972106011816L;
    
    public DefaultEventSet() {
      super();
    }
    
    @Override
    public boolean add(Event e) {
      return super.add(e);
    }
    
    @Override
    public boolean isEmpty() { return super.isEmpty(); }
    
    /**
     * PriorityQueue returns null when empty; the run loops test isEmpty first, so null never
     * reaches them.
     */
    @Override
    public Event poll() { return super.poll(); }
    
    @Override
    public int size() { return super.size(); }
  }
  
  /**
   * Returns the Singleton object as a SimBuilder instance.
   * Typcially you would access this in a static manner.
   */
  public static SimBuilder getInstance() {
    // The instance is created on the first call, through the holder class below.
    return SimBuilderInstance.INSTANCE;
  }
  
  /**
   * The assign event set class is used to allow for other event set classes.
   * In other words, this method overrides the default event set provided with
   * this object.
   * @param evSet - the event seat that you would like to put into place.
   */
  public void assignEventSet(EventSet evSet) {
    // Events still pending in the previous set are not moved into the new one.
    eventSet = evSet;
  }
  
  /**
   * The addStateVariable method allows you to add an object of the
   * state variable class. NOTE: The state variable is just a helper class that provides
   * an interface that you need to implement.
   * @param sv - The state variable you would like to query upon each iteration.
   */
  public void addStateVariable(StateVariable sv) {
    // Created lazily, so a simulation with no state variables never allocates the list.
    if(svSet==null) { svSet = new ArrayList<StateVariable>(); };
    svSet.add(sv);
  }
  
  /**
   * Runs the simulation until all of the events have been fired. During each
   * simulation loop, the event is executed. If it is determined that an event's time
   * is earlier than the simulation time (because the event scheduling was wrong) a
   * TimeMismatchException will be thrown.
   * @throws TimeMismatchException - thrown by the event scheduler.
   */
  public void runSimulation() throws TimeMismatchException {
    //starts iterating through the queue.
    while(!eventSet.isEmpty()) {
      //get the event at the top of the queue
      Event e = eventSet.poll();
      
      //do the entire busniess here for timing and execution.
      if(e.getTime() < simTime) {
        // The scheduling methods reject past times, so this needs an event set that polls out of
        // order. The event is already removed and simTime keeps its last value.
        throw new TimeMismatchException(); // simTime should never exceed e.getTime()
      } else { 
        //update the simulation time
        simTime = e.getTime();
        //execute the EventAction
        e.getEventAction().Execute();
        
        //query the state variable
        if(svSet != null) { queryStateVariables(); }
      }
    }
  }
  
  /**
   * Runs the simulation until there is no additional time left or until all of the events 
   * have been fired. During each simulation loop, the event is executed. If it is determined
   * that an event's time is earlier than the simulation time (because the event scheduling was
   * wrong) a TimeMismatchException will be thrown.
   * @throws TimeMismatchException - thrown by the event scheduler.
   */
  public void runSimulation(double endTime) throws TimeMismatchException {
    // code implements an extension of the runSimulation method
    // ends the simulation at an event beyond a certian time
    while( (!eventSet.isEmpty()) && (simTime < endTime) ) {
      //get the event at the top of the queue
      Event e = eventSet.poll();
      
      //do the entire busniess here for timing and execution.
      if(e.getTime() < simTime) {
        // simTime is tested before polling, so the first event at or past endTime still fires.
        // With endTime 10 and events at 8 and 12, both fire and simTime ends at 12. Later events
        // stay queued for another run.
        throw new TimeMismatchException(); // simTime should never exceed e.getTime()
      } else { 
        //update the simulation time
        simTime = e.getTime();
        //execute the EventAction
        e.getEventAction().Execute();
        
        //query the state variable
        if(svSet != null) { queryStateVariables(); }
      }
    }
  }
  
  /**
   * scheduleEventAt - Schedules an EventAction at an event time i.e. the event will fire at the time specified
   * by the 2nd parameter of this method.
   * @param ea - The EventAction that you would like to fire.
   * @param time - The time at which you would like the event to fire.
   * @throws EventScheduleException - thrown when the event is attempted to be place at a time less than the
   * simulation time
   */
  public void scheduleEventAt(EventAction ea, double time) throws EventScheduleException {
    //Check to see if the time is less than the simulation time
    if(time < getSimTime()) { throw new EventScheduleException(); } //needs to throw here
    
    //schedule the event at the given time
    eventSet.add(new Event(ea,time));
  }
  
  /**
   * scheduleEventIn - Schedules an event to be fired at simulationTime  + delta.
   * @param ea - The EventAction that you would like to fire.
   * @param delta - the amount of time in the future that you would like the event to fire from the current simulation time.
   * @throws EventScheduleException - thrown when delta is negative
   */
  public void scheduleEventIn(EventAction ea, double delta) throws EventScheduleException {
    //An event cannot be scheduled in the past
    if(delta < 0) { throw new EventScheduleException(); }
    
    //schedule the event
    eventSet.add(new Event(ea,getSimTime()+delta));
  }
  
  /**
   * This method returns the simulation time. Remember that the sim time starts at zero.
   * @return the simulation time.
   */
  public double getSimTime() {
    // Holds the time of the event now executing, or the last one executed. With simTime 5,
    // scheduleEventIn with delta 2.5 fires at 7.5.
    return simTime;
  }
  
  //private constructor - prevent instantiation of the class
  private SimBuilder() { }
  
  /**
   * Goes through the entire set of state variables and calls a query (declared in the interface)
   * on each of them. 
   */
  private void queryStateVariables() {
    // Runs after every event action, in registration order. Adding a state variable from inside
    // Query would make this ArrayList iteration fail.
    for(StateVariable sv : svSet) {
      sv.Query(); //query the state variable
    }
  }
  
  //Holder class that creates the singleton instance on first access.
  private static class SimBuilderInstance {
    /**
     * JVM class initialisation runs once, so only one instance is ever built.
     */
    private static final SimBuilder INSTANCE = new SimBuilder();
  }
  
}
