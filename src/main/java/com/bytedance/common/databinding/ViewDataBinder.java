/*
 * Tracks which observable properties and lists one view's bindings read, and batches their change
 * notifications so that listeners run in one pass on the view's thread. A caller brackets
 * registration with startBinding and commitBinding and passes each ChangeListener, with the
 * objects it reads, to bindProperties or bindLists. Those methods record the listener for each
 * object, attach an ObserverReference callback to the observable, and queue the object as pending.
 * When an observable fires later, its listener calls notifyChange, which queues the object and
 * posts one commit through Choreographer, or through a Handler on older platforms.
 * executePendingBindings drains the pending set and calls each object's listeners with the changed
 * index. Each ObserverReference holds the binder weakly, and the binder is stored as a view tag,
 * so bind returns the same instance for a view.
 */
package com.bytedance.common.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Choreographer;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A view's lifecycle handler for data bindings.
 */
public class ViewDataBinder extends BinderBase {
    /**
     * Consulted by every PatchProxy.isSupport check in this class. When it accepts a call,
     * accessDispatch handles that call and the normal body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The factories keep no state of their own and make new listener objects on each call, so one
     * static instance of each serves every binder.
     */
    private static final ListenerFactory propertyFactory = new PropertyListenerFactory();
    private static final ListenerFactory listFactory = new ListListenerFactory();
    private static final ListenerFactory mapFactory = new MapListenerFactory();

    private static final CallbackRegistry.NotifyCallback<BindingSource, ViewDataBinder, Void> callbackRegistry =
            new StateChangeHandler();

    /**
     * Left null below KITKAT, so any code that reads it has to allow for null.
     */
    static View.OnAttachStateChangeListener attachListener;

    static {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            attachListener = null;
        } else {
            attachListener = new AttachStateListener();
        }
    }

    /**
     * executePendingBindings sends this registry the codes 1, 2 and 3. While the registry is null,
     * those notifications are skipped and the pending changes are processed directly.
     */
    private CallbackRegistry< BindingSource,ViewDataBinder, Void> callbacks;

    /**
     * Runnable that commits pending changes. It is posted when no Choreographer is available
     * and run directly by {@link #commitBinding()}.
     */
    final Runnable commitRunnable =  new CommitRunnable(this);
    /**
     * scheduleFrame checks and sets this under the binder's lock, so only one commit is posted
     * while it stays true. commitBinding sets it too, before it runs the commit itself.
     */
    boolean commitScheduled = false;

    /**
     * True while executePendingBindings is delivering changes. A nested call made during that time
     * schedules another frame instead of re-entering.
     */
    private boolean notifying;
    /**
     * True between startBinding and commitBinding. bindProperties and bindLists throw while it is
     * false.
     */
    private boolean started;
    /**
     * Reset before the callbacks run. If a callback sets it during the first notification, the
     * second notification is sent and the pending changes stay queued.
     */
    boolean rebindRequested = false;
    final View boundView;
    /**
     * The constructor sets exactly one of choreographer and handler, chosen by platform level.
     * scheduleFrame repeats the same version check to pick which one to post to.
     */
    private Choreographer choreographer;
    private Handler handler;

    private final Choreographer.FrameCallback frameCallback;
    /**
     * Recycled PendingChange records. The pool has its own lock, because records are polled while
     * the binder lock is held and offered back outside it.
     */
    private final ArrayDeque<PendingChange> pendingPool = new ArrayDeque<>(8);
    /**
     * One ObserverReference per observed object, with weak keys, so an observable that nothing
     * else reaches drops out of the map. handleChange accepts only objects found here.
     */
    private WeakHashMap<Object, ObserverReference> weakListeners = new WeakHashMap<>(8);
    /**
     * Per-object listener lists, filled by registerObjects and emptied by each startBinding. A
     * listener bound twice to the same object appears twice in its list and is called twice.
     */
    private HashMap<Object, List<ChangeListener>> listenerLists = new HashMap<>(8);
    /**
     * Per-object, per-index listener lists. An object present here gets its changes queued as
     * indexed PendingChange records instead of as the object itself.
     */
    private HashMap<Object, SparseArray<List<ChangeListener>>> indexedListeners = new HashMap<>(8);
    /**
     * Holds whole-object entries (the observable itself) mixed with PendingChange records. Because
     * it is a set, repeated changes to one object before a pass collapse into a single entry.
     */
    private Set<Object> pendingChanges = new HashSet<>(8);

    private ViewDataBinder(View view) {
        boundView = view;
        // A Looper is required because the Handler and Choreographer used for commits post to the
        // creating thread's queue. On a thread without a Looper the constructor throws.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("DataBinding must be created in view's UI Thread");
        }

        // Choreographer is available from JELLY_BEAN on. Older platforms post the commit Runnable
        // through a Handler instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            choreographer = Choreographer.getInstance();
            frameCallback = new CommitFrameCallback(this);
        } else {
            frameCallback = null;
            handler = new Handler(Looper.myLooper());
        }

        // Tagging is the last step, so a constructor that throws never leaves a binder on the
        // view.
        tagView(view);
    }

    /**
     * Creates a ViewDataBinder for attaching to a view.
     * @param view The view to be bound.
     * @return The lifecycle manager for this view.
     */
    public static ViewDataBinder bind(View view) {
        // When the quickRedirect hook accepts this call, the dispatched result is returned instead
        // of the lookup below.
        if (PatchProxy.isSupport(new Object[]{view}, null, quickRedirect, true, 769, new Class[]{View.class}, ViewDataBinder.class)) {
            return (ViewDataBinder) PatchProxy.accessDispatch(new Object[]{view}, null, quickRedirect, true, 769, new Class[]{View.class}, ViewDataBinder.class);
        }
        ViewDataBinder bound = null;
        if (view != null) {
            bound = (ViewDataBinder) view.getTag(BindingResourceIds.TagIds.dataBinder);
        }
        // Reusing the tagged binder keeps one binder per view, so calling bind(v) twice returns
        // the same object with the same listener state.
        if (bound != null) {
            return bound;
        }
        bound = new ViewDataBinder(view);
        return bound;
    }

    /**
     * Adds the listener to the listener list of each object.
     *
     * @param listener The ChangeListener that will be notified.
     * @param objects The objects that will be checked for changes.
     */
    private void registerObjects(ChangeListener listener, Object[] objects) {
        if (PatchProxy.isSupport(new Object[]{listener, objects}, this, quickRedirect, false, 753, new Class[]{ChangeListener.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener, objects}, this, quickRedirect, false, 753, new Class[]{ChangeListener.class, Object[].class}, Void.TYPE);
            return;
        }
        // A list is created for each object the first time it is seen. Binding listener A to p and
        // q adds A to two separate lists, and a null element is stored under the map's null key.
        for (Object object : objects) {
            List<ChangeListener> listenerList = listenerLists.get(object);
            if (listenerList == null) {
                listenerList = new ArrayList<>();
                listenerLists.put(object, listenerList);
            }
            listenerList.add(listener);
        }
    }

    /**
     * Notify listeners that {@code objectId} changed.
     * @param listenerList The list of listeners for {@code objectId}, notified in list order.
     * @param objectId The object identifier that changed.
     * @param index The index that was changed.
     */
    private void notifyListeners(List<ChangeListener> listenerList, Object objectId, int index) {
        if (PatchProxy.isSupport(new Object[]{listenerList, objectId, new Integer(index)}, this, quickRedirect, false, 765, new Class[]{List.class, Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listenerList, objectId, new Integer(index)}, this, quickRedirect, false, 765, new Class[]{List.class, Object.class, Integer.TYPE}, Void.TYPE);
        } else if (listenerList != null) {
            for (ChangeListener listener : listenerList) {
                listener.onChanged(objectId, index);
            }
        }
    }

    /**
     * Attaches the ViewDataBinder to the observable property, using the property listener factory.
     *
     * @return whether a new listener has been attached to the property.
     */
    private boolean attachProperty(ObservableProperty property) {
        if (PatchProxy.isSupport(new Object[]{property}, this, quickRedirect, false, 774, new Class[]{ObservableProperty.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{property}, this, quickRedirect, false, 774, new Class[]{ObservableProperty.class}, Boolean.TYPE);
        }
        return attachTarget(property, propertyFactory);
    }

    /**
     * Attaches the ViewDataBinder to the observable list, using the list listener factory.
     *
     * @param list The collection to attach
     * @return whether a new listener has been attached to the list.
     */
    private boolean attachList(ObservableList list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, 775, new Class[]{ObservableList.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, 775, new Class[]{ObservableList.class}, Boolean.TYPE);
        }
        return attachTarget(list, listFactory);
    }

    /**
     * Detaches the observable from the callback its reference had attached. Returns false when the
     * object has no reference or its reference holds no value, and the reference stays in
     * weakListeners so it can be reused.
     */
    private boolean detachObject(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, quickRedirect, false, 771, new Class[]{Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{object}, this, quickRedirect, false, 771, new Class[]{Object.class}, Boolean.TYPE);
        }
        ObserverReference reference = weakListeners.get(object);
        return reference != null && reference.clearValue();
    }

    /**
     * Returns true when a listener was newly attached, either because no reference existed or
     * because the existing one held another value or none. A reference already holding this exact
     * object is left alone and false is returned, so binding the same property twice attaches only
     * once.
     */
    private boolean attachTarget(Object object, ListenerFactory factory) {
        if (PatchProxy.isSupport(new Object[]{object, factory}, this, quickRedirect, false, 773, new Class[]{Object.class, ListenerFactory.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{object, factory}, this, quickRedirect, false, 773, new Class[]{Object.class, ListenerFactory.class}, Boolean.TYPE);
        }
        boolean result = false;
        if (object != null) {
            ObserverReference reference = weakListeners.get(object);
            if (reference == null) {
                registerObserver(object, factory);
                result = true;
            } else {
                if (reference.getValue() != object) {
                    // Both detachObject and the clearValue inside setValue run here. The second
                    // finds the value already null and does nothing.
                    detachObject(object);
                    registerObserver(object, factory);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Tags the view with this binder so that {@link #bind(View)} can find it again.
     * @param view The view being bound.
     */
    private void tagView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 747, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 747, new Class[]{View.class}, Void.TYPE);
        } else {
            view.setTag(BindingResourceIds.TagIds.dataBinder, this);
        }
    }

    /**
     * Queues an indexed change, reusing a pooled {@link PendingChange} when one is available.
     *
     * @param objectId The object identifier that changed
     * @param index The index that should be notified.
     */
    private void queueIndexedChange(Object objectId, int index) {
        if (PatchProxy.isSupport(new Object[]{objectId, new Integer(index)}, this, quickRedirect, false, 755, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{objectId, new Integer(index)}, this, quickRedirect, false, 755, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        PendingChange change = null;
        // Only the pool is locked here. pendingChanges is a plain HashSet, and handleChange calls
        // this method while it holds the binder lock.
        synchronized (pendingPool) {
            change = pendingPool.poll();
        }
        // When the pool is empty a new record is allocated. Every record goes back to the pool
        // after processPendingChanges reads it.
        if (change == null) {
            change = new PendingChange();
        }
        change.target = objectId;
        change.index = index;
        pendingChanges.add(change);
    }

    /**
     * Records a change and schedules a commit if the object is observed.
     *
     * @param objectId The object being bound to which has changed. It may also be an element in
     * a collection that is being observed.
     */
    private void notifyChange(Object objectId, int index) {
        if (PatchProxy.isSupport(new Object[]{objectId, new Integer(index)}, this, quickRedirect, false, 770, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{objectId, new Integer(index)}, this, quickRedirect, false, 770, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only objects known to weakListeners schedule a frame; changes to any other object are
        // ignored.
        if (handleChange(objectId, index)) {
            scheduleFrame();
        }
    }

    /**
     * Register a new observer to the target object, creating its listener if needed.
     *
     * @param object The object to observe. It may be an object directly used in binding or a
     *               property of an observable that is used in the binding.
     * @param outCallback Factory used to make a new listener for object.
     */
    private void registerObserver(Object object, ListenerFactory outCallback) {
        if (PatchProxy.isSupport(new Object[]{object, outCallback}, this, quickRedirect, false, 777, new Class[]{Object.class, ListenerFactory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object, outCallback}, this, quickRedirect, false, 777, new Class[]{Object.class, ListenerFactory.class}, Void.TYPE);
            return;
        }
        // The factory is called only the first time an object is seen; later calls reuse the
        // reference. setValue then detaches any previous value and attaches the reference's
        // callback to this object.
        if (object != null) {
            ObserverReference reference = weakListeners.get(object);
            if (reference == null) {
                reference = outCallback.createListener(this);
                weakListeners.put(object, reference);
            }
            //noinspection unchecked
            reference.setValue(object);
        }
    }

    /**
     * Guards bindProperties and bindLists, so that registrations only happen inside a
     * startBinding/commitBinding bracket.
     */
    private void checkStarted() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 758, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 758, new Class[0], Void.TYPE);
        } else if (!started) {
            throw new IllegalStateException("Must call startBinding() at first.");
        }
    }

    /**
     * Drops the listener lists only. The references in weakListeners, and the callbacks they
     * attached to observables, stay in place.
     */
    private void clearLists() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 759, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 759, new Class[0], Void.TYPE);
        } else {
            listenerLists.clear();
            indexedListeners.clear();
        }
    }

    private void scheduleFrame() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 772, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 772, new Class[0], Void.TYPE);
            return;
        }
        // The check and the set are done together under the lock, so that changes arriving on
        // several threads post one commit. For example, three notifyChange calls made while
        // commitScheduled is true post only once.
        synchronized (this) {
            if (commitScheduled) {
                return;
            }
            commitScheduled = true;
        }
        // Both paths post to the Looper of the constructing thread, so the commit runs on the
        // view's thread even when the change arrived on another thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            choreographer.postFrameCallback(frameCallback);
        } else {
            handler.post(commitRunnable);
        }
    }

    /**
     * Starts a binding phase, clearing the registered listener lists.
     */
    public void startBinding() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 756, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 756, new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Throws when the previous bracket never reached commitBinding.
            if (started) {
                throw new IllegalStateException("Binding is already started, do you forgot commit binding last time?");
            }
        }
        // Only the listener lists are cleared, so each bracket registers its listeners from
        // scratch. Observers stay attached, and attachTarget reuses them.
        clearLists();
        started = true;
    }

    /**
     * Registers the listener for the given properties and queues them for notification.
     * {@link #startBinding()} must be called first.
     *
     * @param listener The listener to notify when the object changes.
     * @param objects The objects to observe.
     */
    public void bindProperties(ChangeListener listener, ObservableProperty... objects) {
        if (PatchProxy.isSupport(new Object[]{listener, objects}, this, quickRedirect, false, 749, new Class[]{ChangeListener.class, ObservableProperty[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener, objects}, this, quickRedirect, false, 749, new Class[]{ChangeListener.class, ObservableProperty[].class}, Void.TYPE);
            return;
        }
        checkStarted();
        // Every object is queued as pending right after it is attached. The next
        // executePendingBindings pass therefore calls each new listener once, e.g.
        // bindProperties(l, p) leads to l.onChanged(p, 0).
        registerObjects(listener, objects);
        synchronized (this) {
            for (ObservableProperty object : objects) {
                attachProperty(object);
                pendingChanges.add(object);
            }
        }
    }

    /**
     * List counterpart of bindProperties, with the same precondition and queueing, but it attaches
     * through the list factory. Every later structural change reaches the listeners as a
     * whole-list change with index 0.
     */
    public void bindLists(ChangeListener listener, ObservableList... objects) {
        if (PatchProxy.isSupport(new Object[]{listener, objects}, this, quickRedirect, false, 750, new Class[]{ChangeListener.class, ObservableList[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener, objects}, this, quickRedirect, false, 750, new Class[]{ChangeListener.class, ObservableList[].class}, Void.TYPE);
            return;
        }
        checkStarted();
        registerObjects(listener, objects);
        synchronized (this) {
            for (ObservableList object : objects) {
                attachList(object);
                pendingChanges.add(object);
            }
        }
    }

    /**
     * Called when changes occur to an observable object or list index. If the object has
     * indexed listeners, an indexed change is queued; otherwise the object itself is queued.
     *
     * @param object The object being bound to which has changed. It may also be an element in
     * a collection that is being observed.
     * @param index The index that changed.
     * @return whether the object is observed by this binder.
     */
    public boolean handleChange(Object object, int index) {
        if (PatchProxy.isSupport(new Object[]{object, new Integer(index)}, this, quickRedirect, false, 748, new Class[]{Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{object, new Integer(index)}, this, quickRedirect, false, 748, new Class[]{Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        synchronized (this) {
            // Objects that were never attached return false, so notifyChange does not schedule a
            // frame for them.
            if (weakListeners.containsKey(object)) {
                // For example, handleChange(list, 3) on an object with indexed listeners queues a
                // record of list and 3. Without indexed listeners it queues list itself, and the
                // listeners later see index 0.
                if (indexedListeners.containsKey(object)) {
                    queueIndexedChange(object, index);
                    return true;
                } else {
                    pendingChanges.add(object);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Ends the binding phase and runs the commit immediately. More binding afterwards needs
     * {@link #startBinding()} to be called again.
     */
    public void commitBinding() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 757, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 757, new Class[0], Void.TYPE);
            return;
        }
        // started is cleared first, so a new startBinding is accepted after this call. Setting
        // commitScheduled makes any scheduleFrame call during this commit return without posting a
        // second one.
        synchronized (this) {
            started = false;
            commitScheduled = true;
        }
        commitRunnable.run();
    }

    /**
     * Evaluates the pending changes, notifying the listeners bound to modified objects.
     */
    public void executePendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 762, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 762, new Class[0], Void.TYPE);
        } else if (notifying) {
            // Request a pass later, but allow current pass complete
            scheduleFrame();
        } else if (hasPendingChanges()) {
            // An empty pending set returns without touching the callbacks. From here on, notifying
            // turns nested calls made by listeners or callbacks into a scheduled frame.
            notifying = true;
            rebindRequested = false;
            if (callbacks != null) {
                callbacks.notifyCallbacks(this, 1, null);
                if (rebindRequested) {
                    callbacks.notifyCallbacks(this, 2, null);
                }
            }

            // the callbacks might request a rebind; skip notifying in that case
            if (!rebindRequested) {
                // The pending changes are delivered before the callbacks receive code 3.
                processPendingChanges();
                if (callbacks != null) {
                    callbacks.notifyCallbacks(this, 3, null);
                }
            }
            notifying = false;
        }
    }

    /**
     * Notifies Listeners of all queued changes and clears the queue.
     */
    public void processPendingChanges() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 764, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 764, new Class[0], Void.TYPE);
            return;
        }
        Object[] objects;
        // The set is copied and cleared under the lock, and the listeners then run without the
        // lock. A change raised by a listener lands in the fresh set for a later pass and does not
        // alter this loop.
        synchronized (this) {
            objects = pendingChanges.toArray();
            pendingChanges.clear();
        }
        for (Object object : objects) {
            if (object instanceof PendingChange) {
                // An indexed change
                PendingChange change = (PendingChange) object;
                // An indexed record only notifies the listeners registered for its exact index; a
                // record for an index with no listeners is dropped silently.
                SparseArray<List<ChangeListener>> listeners = indexedListeners.get(change.target);
                if (listeners != null) {
                    List<ChangeListener> list = listeners.get(change.index);
                    if (list != null) {
                        notifyListeners(list, change.target, change.index);
                    }
                }

                // Each record returns to the pool whether or not it found listeners, after its
                // fields have been read.
                synchronized (pendingPool) {
                    pendingPool.offer(change);
                }
            } else {
                // Whole-object entries always report index 0.
                notifyListeners(listenerLists.get(object), object, 0);
            }
        }
    }

    public boolean hasPendingChanges() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 766, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 766, new Class[0], Boolean.TYPE);
        }
        // Read under the lock because handleChange can add to the set from other threads.
        synchronized (this) {
            return !pendingChanges.isEmpty();
        }
    }

    /**
     * Releases all registered listeners and bindings. This is called on finalization.
     */
    public void releaseListeners() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 767, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 767, new Class[0], Void.TYPE);
            return;
        }
        // Each reference detaches its callback from its observable but stays in weakListeners. A
        // later attachTarget then finds a null value and attaches again.
        for (ObserverReference ref : weakListeners.values()) {
            if (ref != null) {
                ref.clearValue();
            }
        }
        clearLists();
    }

    @Override
    public void finalize() throws Throwable {
        // finalize runs on the VM's finalizer thread, not on the view's thread.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 768, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 768, new Class[0], Void.TYPE);
        } else {
            releaseListeners();
        }
    }

    /**
     * Lets ObserverReference add or remove its listener on an observable without knowing which
     * kind of observable it holds.
     */
    private interface Callback<T> {
        void detach(T obj);
        void attach(T obj);
    }

    /**
     * There is one implementation per kind of observable. attachTarget passes the matching one, so
     * registerObserver can build a reference the first time an object is seen.
     */
    interface ListenerFactory {
        ObserverReference createListener(ViewDataBinder binder);
    }

    /**
     * Holds the binder weakly and the observed value strongly. The callback given at construction
     * is attached to each new value and detached from the old one, so a reference watches at most
     * one object at a time.
     */
    static class ObserverReference<T> extends WeakReference<ViewDataBinder> {
        public static ChangeQuickRedirect quickRedirect;
        private final Callback<T> callback;
        private T value;

        public ObserverReference(ViewDataBinder binder, Callback<T> callback) {
            super(binder);
            this.callback = callback;
        }

        /**
         * Passing null detaches the current value and leaves the reference empty.
         */
        public void setValue(T object) {
            if (PatchProxy.isSupport(new Object[]{object}, this, quickRedirect, false, 792, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{object}, this, quickRedirect, false, 792, new Class[]{Object.class}, Void.TYPE);
                return;
            }
            clearValue();
            value = object;
            if (value != null) {
                callback.attach(value);
            }
        }

        /**
         * Returns true only if a value was detached, so calling it twice returns true and then
         * false.
         */
        public boolean clearValue() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 793, new Class[0], Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 793, new Class[0], Boolean.TYPE);
            }
            boolean result = false;
            if (value != null) {
                callback.detach(value);
                result = true;
            }
            value = null;
            return result;
        }

        public T getValue() {
            return value;
        }

        public ViewDataBinder getBinder() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 794, new Class[0], ViewDataBinder.class)) {
                return (ViewDataBinder) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 794, new Class[0], ViewDataBinder.class);
            }
            // Once the binder has been collected, the observable is detached, so this callback is
            // removed from it.
            ViewDataBinder binder = get();
            if (binder == null) {
                clearValue();
            }
            return binder;
        }
    }

    /**
     * Bridges an ObservableProperty's events into the binder. The same object is the callback
     * registered on the property and the Callback its own ObserverReference uses to register and
     * unregister it.
     */
    static class PropertyChangeListener extends ObservableProperty.PropertyChangeCallback
            implements Callback<ObservableProperty> {
        public static ChangeQuickRedirect quickRedirect;

        final ObserverReference<ObservableProperty> listener;

        public PropertyChangeListener(ViewDataBinder binder) {
            listener = new ObserverReference<>(binder, this);
        }

        public ObserverReference<ObservableProperty> getListener() {
            return listener;
        }

        @Override
        public void onPropertyChanged(ObservableProperty sender, int propertyId) {
            if (PatchProxy.isSupport(new Object[]{sender, new Integer(propertyId)}, this, quickRedirect, false, 800, new Class[]{ObservableProperty.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{sender, new Integer(propertyId)}, this, quickRedirect, false, 800, new Class[]{ObservableProperty.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            ViewDataBinder binder = listener.getBinder();
            if (binder != null) {
                ObservableProperty obj = listener.getValue();
                // The identity check ignores events from a property this reference no longer
                // holds, for example after setValue switched it to another object.
                if (obj == sender) {
                    // propertyId is passed on as the index that handleChange sees.
                    binder.notifyChange(sender, propertyId);
                }
            }
        }

        @Override
        public void attach(ObservableProperty property) {
            if (PatchProxy.isSupport(new Object[]{property}, this, quickRedirect, false, 798, new Class[]{ObservableProperty.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{property}, this, quickRedirect, false, 798, new Class[]{ObservableProperty.class}, Void.TYPE);
            } else {
                property.addOnPropertyChangedCallback(this);
            }
        }

        @Override
        public void detach(ObservableProperty property) {
            if (PatchProxy.isSupport(new Object[]{property}, this, quickRedirect, false, 799, new Class[]{ObservableProperty.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{property}, this, quickRedirect, false, 799, new Class[]{ObservableProperty.class}, Void.TYPE);
            } else {
                property.removeOnPropertyChangedCallback(this);
            }
        }
    }

    /**
     * List counterpart of PropertyChangeListener. It registers itself on the list through its own
     * ObserverReference and forwards list events to the binder.
     */
    static class ListChangeListener extends ObservableList.ListChangeCallback
            implements Callback<ObservableList> {
        public static ChangeQuickRedirect quickRedirect;

        final ObserverReference<ObservableList> listener;

        public ListChangeListener(ViewDataBinder binder) {
            listener = new ObserverReference<>(binder, this);
        }

        public ObserverReference<ObservableList> getListener() {
            return listener;
        }

        @Override
        public void onChanged(ObservableList sender) {
            if (PatchProxy.isSupport(new Object[]{sender}, this, quickRedirect, false, 787, new Class[]{ObservableList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{sender}, this, quickRedirect, false, 787, new Class[]{ObservableList.class}, Void.TYPE);
                return;
            }
            ViewDataBinder binder = listener.getBinder();
            if (binder != null) {
                ObservableList obj = listener.getValue();
                if (obj == sender) {
                    binder.notifyChange(sender, 0);
                }
            }
        }

        /**
         * Every range event collapses into onChanged, so positions and counts are not forwarded,
         * and listeners see index 0.
         */
        @Override
        public void onItemRangeChanged(ObservableList sender, int start, int count) {
            if (PatchProxy.isSupport(new Object[]{sender, new Integer(start), new Integer(count)}, this, quickRedirect, false, 788, new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{sender, new Integer(start), new Integer(count)}, this, quickRedirect, false, 788, new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            onChanged(sender);
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int start, int count) {
            if (PatchProxy.isSupport(new Object[]{sender, new Integer(start), new Integer(count)}, this, quickRedirect, false, 789, new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{sender, new Integer(start), new Integer(count)}, this, quickRedirect, false, 789, new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            onChanged(sender);
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition,
                                     int itemCount) {
            if (PatchProxy.isSupport(new Object[]{sender, new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, quickRedirect, false, 790, new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{sender, new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, quickRedirect, false, 790, new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            onChanged(sender);
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int start, int count) {
            if (PatchProxy.isSupport(new Object[]{sender, new Integer(start), new Integer(count)}, this, quickRedirect, false, 791, new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{sender, new Integer(start), new Integer(count)}, this, quickRedirect, false, 791, new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            onChanged(sender);
        }

        @Override
        public void attach(ObservableList list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, 785, new Class[]{ObservableList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, 785, new Class[]{ObservableList.class}, Void.TYPE);
            } else {
                list.addOnListChangedCallback(this);
            }
        }

        @Override
        public void detach(ObservableList list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, 786, new Class[]{ObservableList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, 786, new Class[]{ObservableList.class}, Void.TYPE);
            } else {
                list.removeOnListChangedCallback(this);
            }
        }
    }

    /**
     * Registers and unregisters itself as the ObservableMap callback through its own
     * ObserverReference, like the property and list listeners do.
     */
    static class MapChangeListener extends ObservableMap.MapChangeCallback
            implements Callback<ObservableMap> {
        public static ChangeQuickRedirect quickRedirect;

        final ObserverReference<ObservableMap> listener;

        public MapChangeListener(ViewDataBinder binder) {
            listener = new ObserverReference<>(binder, this);
        }

        public ObserverReference<ObservableMap> getListener() {
            return listener;
        }

        @Override
        public void attach(ObservableMap object) {
            if (PatchProxy.isSupport(new Object[]{object}, this, quickRedirect, false, 795, new Class[]{ObservableMap.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{object}, this, quickRedirect, false, 795, new Class[]{ObservableMap.class}, Void.TYPE);
            } else {
                object.addOnMapChangedCallback(this);
            }
        }

        @Override
        public void detach(ObservableMap object) {
            if (PatchProxy.isSupport(new Object[]{object}, this, quickRedirect, false, 796, new Class[]{ObservableMap.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{object}, this, quickRedirect, false, 796, new Class[]{ObservableMap.class}, Void.TYPE);
            } else {
                object.removeOnMapChangedCallback(this);
            }
        }
    }

    /**
     * Pooled record of one indexed change. It does not override equals, so every queued record is
     * its own entry in pendingChanges, even for the same target and index.
     */
    private static class PendingChange {
        Object target;
        int index;
    }
}
