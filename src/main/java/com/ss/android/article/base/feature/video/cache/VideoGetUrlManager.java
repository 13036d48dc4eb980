/*
 * Runs play-URL fetch threads one at a time, newest first. push adds a task to a bounded LIFO
 * stack and then calls run, which starts the top task only when none is marked running. Only
 * runNext clears the running flag, so whoever handles a finished task must call runNext to let the
 * next queued task start. When the stack grows past its cap, the oldest entries are dropped from
 * the bottom.
 */
package com.ss.android.article.base.feature.video.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.GetPlayUrlThread;

import java.util.LinkedList;

public class VideoGetUrlManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bounds VideoStack. push trims only when the size already exceeds this value, so with 5 it
     * trims at 6 entries down to 5 and then adds one, leaving at most 6 entries.
     */
    private static final int MAX_STACK_SIZE = 5;

    private VideoStack mStack = new VideoStack();
    /**
     * Set from the moment a task starts until runNext is called, so two tasks are never started by
     * run at the same time.
     */
    private boolean isRunning;

    public void push(GetPlayUrlThread task){
        // When a patch is registered through PatchProxy for this method, the call is handed to it
        // and the body below is skipped; every method in this file opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 11933, new Class[]{GetPlayUrlThread.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 11933, new Class[]{GetPlayUrlThread.class}, Void.TYPE);
            return;
        }
        mStack.push(task);
        run();
    }

    public void run(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11934, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11934, new Class[0], Void.TYPE);
            return;
        }
        // The size check keeps pop from calling removeFirst on an empty list, which would throw
        // NoSuchElementException. If a task is already running, the new push just waits on the
        // stack.
        if (!isRunning && mStack.size()>0) {
            isRunning = true;
            mStack.pop().start();
        }
    }

    public void runNext(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11935, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11935, new Class[0], Void.TYPE);
            return;
        }
        // Must be called after the started task finishes; otherwise isRunning stays true and no
        // later push can start anything.
        isRunning = false;
        run();
    }

    static class VideoStack {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The head of the list is the top of the stack. push adds at the front and pop removes
         * from the front, so the latest task runs first and the oldest sits at the tail, where
         * trimming removes it.
         */
        private LinkedList<GetPlayUrlThread> listStack = new LinkedList<GetPlayUrlThread>();

        public void push(GetPlayUrlThread video){
            if (PatchProxy.isSupport(new Object[]{video}, this, changeQuickRedirect, false, 11936, new Class[]{GetPlayUrlThread.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{video}, this, changeQuickRedirect, false, 11936, new Class[]{GetPlayUrlThread.class}, Void.TYPE);
                return;
            }
            if (listStack.size() > MAX_STACK_SIZE) {
                //超出设定最大栈容量，移除底部任务
                listStack.removeLast();
            }
            listStack.addFirst(video);
        }

        public GetPlayUrlThread pop(){
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11937, new Class[0], GetPlayUrlThread.class)){
                return (GetPlayUrlThread)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11937, new Class[0], GetPlayUrlThread.class);
            }else{
                return listStack.removeFirst();
            }
        }

        public boolean empty(){
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11938, new Class[0], Boolean.TYPE)){
                return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11938, new Class[0], Boolean.TYPE);
            }else{
                return listStack.isEmpty();
            }
        }

        public int size(){
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11939, new Class[0], Integer.TYPE)){
                return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11939, new Class[0], Integer.TYPE);
            }else{
                return listStack.size();
            }
        }
    }
}
