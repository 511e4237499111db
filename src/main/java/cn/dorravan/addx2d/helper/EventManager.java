/*
 * A process-wide event bus keyed by EventType. Listeners come in three shapes (no arguments,
 * varargs, and target plus varargs), and each shape has its own static map of lists, so every
 * handle from Instance sees the same registrations. Adding a listener already present for a type
 * has no effect. SendEvent calls every listener of the type in registration order: first the
 * argument-less ones, then the varargs ones, then the sourced ones.
 */
package cn.dorravan.addx2d.helper;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventManager {
	private static EventManager instance;
	private static HashMap<EventType, ArrayList<SimpleEventListener>> voidListeners = new HashMap<>();
	private static HashMap<EventType, ArrayList<VarargsEventListener>> varargsListeners = new HashMap<>();
	private static HashMap<EventType, ArrayList<SourcedEventListener>> sourcedListeners = new HashMap<>();
	
	private EventManager(){}
	
	/**
	 * Creates the single instance lazily on the first call; the registrations themselves live in
	 * the static maps.
	 */
	public static EventManager Instance(){
		if(instance == null){
			instance = new EventManager();
		}
		
		return instance;
	}
	
	public final void AddEventListener(EventType eType, SimpleEventListener eListener){
		if(! voidListeners.containsKey(eType)){
			voidListeners.put(eType, new ArrayList<SimpleEventListener>());
		}		
				
		ArrayList<SimpleEventListener> listeners = voidListeners.get(eType);
		// contains compares with equals, so registering the same listener twice for one type keeps
		// a single entry.
		if(! listeners.contains(eListener)){
			listeners.add(eListener);
		}
	}
	
	public final void AddEventListener(EventType eType, VarargsEventListener eListener){
		if(! varargsListeners.containsKey(eType)){
			varargsListeners.put(eType, new ArrayList<VarargsEventListener>());
		}		
				
		ArrayList<VarargsEventListener> listeners = varargsListeners.get(eType);
		if(! listeners.contains(eListener)){
			listeners.add(eListener);
		}
	}
	
	public final void AddEventListener(EventType eType, SourcedEventListener eListener){
		if(! sourcedListeners.containsKey(eType)){
			sourcedListeners.put(eType, new ArrayList<SourcedEventListener>());
		}		
				
		ArrayList<SourcedEventListener> listeners = sourcedListeners.get(eType);
		if(! listeners.contains(eListener)){
			listeners.add(eListener);
		}
	}
	
	/**
	 * Removes every type from all three maps, so no listener is called again until it is added
	 * back.
	 */
	public final void ClearAllEventListener(){		
		voidListeners.clear();
		varargsListeners.clear();
		sourcedListeners.clear();		
	}
	
	public final void ClearEventListener(EventType eType){
		// Drops the type from each map that holds it; a type that was never registered is ignored.
		if(voidListeners.containsKey(eType)){
			voidListeners.get(eType).clear();
			voidListeners.remove(eType);
		}
		if(varargsListeners.containsKey(eType)){
			varargsListeners.get(eType).clear();
			varargsListeners.remove(eType);
		}
		if(sourcedListeners.containsKey(eType)){
			sourcedListeners.get(eType).clear();
			sourcedListeners.remove(eType);
		}
	}
	
	/**
	 * Does nothing when the type or the listener is absent; an emptied list stays in the map under
	 * its type.
	 */
	public final void RemoveEventListener(EventType eType, SimpleEventListener eListener){
		if(voidListeners.containsKey(eType)){
			ArrayList<SimpleEventListener> listeners = voidListeners.get(eType);
			if(listeners.contains(eListener)){
				listeners.remove(eListener);
			}
		}
	}
	
	public final void RemoveEventListener(EventType eType, VarargsEventListener eListener){
		if(varargsListeners.containsKey(eType)){
			ArrayList<VarargsEventListener> listeners = varargsListeners.get(eType);
			if(listeners.contains(eListener)){
				listeners.remove(eListener);
			}
		}
	}
	
	public final void RemoveEventListener(EventType eType, SourcedEventListener eListener){
		if(sourcedListeners.containsKey(eType)){
			ArrayList<SourcedEventListener> listeners = sourcedListeners.get(eType);
			if(listeners.contains(eListener)){
				listeners.remove(eListener);
			}
		}
	}

	/**
	 * target goes only to sourced listeners, and args goes to varargs and sourced listeners; a
	 * type with no listeners does nothing.
	 */
	public final void SendEvent(Object target, EventType eType, Object... args){
		if(voidListeners.containsKey(eType)){
			ArrayList<SimpleEventListener> listeners = voidListeners.get(eType);

			int i = 0;
			// The size is read on every pass, so a listener appended to this list during dispatch
			// is also called in the same send.
			while(i < listeners.size()){
				listeners.get(i).onEvent();
				i++;
			}
		}

		if(varargsListeners.containsKey(eType)){
			ArrayList<VarargsEventListener> listeners = varargsListeners.get(eType);

			int i = 0;
			while(i < listeners.size()){
				listeners.get(i).onEvent(args);
				i++;
			}
		}

		if(sourcedListeners.containsKey(eType)){
			ArrayList<SourcedEventListener> listeners = sourcedListeners.get(eType);

			int i = 0;
			while(i < listeners.size()){
				listeners.get(i).onEvent(target, args);
				i++;
			}
		}
	}
}
