/*
 * Runs download tasks on a shared DownloadThreadPool and answers run-state queries from it.
 * Constructing an instance builds the pool, sized by DownloadComponents.getMaxThreadCount, into a
 * static field, so all instances share it and each new instance replaces it. startDownload wraps a
 * task in a DownloadRunnable with the inherited runnableCallback and queues it. Cancel, pause,
 * isTaskRunning and getRunningTaskIds pass the task id to the pool. invokeAllTasks stands apart:
 * it runs a batch of tasks on DownloadComponents' fixed executor.
 */
package com.ss.android.socialbase.downloader.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.downloader.FileFactory;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.thread.DownloadRunnable;
import com.ss.android.socialbase.downloader.thread.DownloadThreadPool;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public class DownloadDispatcher extends FileFactory {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and set only in the constructor, so it stays null until the first instance exists.
     */
    private static DownloadThreadPool threadPool;

    public DownloadDispatcher() {
        int maxThreadCount = DownloadComponents.getMaxThreadCount();
        threadPool = new DownloadThreadPool(maxThreadCount);
    }

    /**
     * Blocks until every task in the batch has finished, as invokeAll does, and can throw
     * InterruptedException. Neither the results nor any task exceptions are returned. With no
     * fixed executor, it returns at once without running anything.
     */
    public static void invokeAllTasks(List<Callable<Object>> tasks) throws InterruptedException {
        // This is a static method, so the patch check passes null as the target and true for the
        // static flag.
        if (PatchProxy.isSupport(new Object[]{tasks},null,
                changeQuickRedirect,true, 20303,new Class[]{List.class},Void.TYPE )){
            PatchProxy.accessDispatch(new Object[]{tasks},null,
                    changeQuickRedirect,true, 20303,new Class[]{List.class},Void.TYPE );
        }else {
            ExecutorService executorService = DownloadComponents.getFixedExecutor();
            if (executorService != null) {
                executorService.invokeAll(tasks);
            }
        }

    }

    @Override
    public List<Integer> getRunningTaskIds() {

        if (PatchProxy.isSupport(new Object[0],this,
                changeQuickRedirect,false, 20308,new Class[0],List.class)){
            return  (List<Integer>)PatchProxy.accessDispatch(new Object[0],this,
                    changeQuickRedirect,false, 20308,new Class[0],List.class);
        }else {
            return threadPool.getRunningIds();
        }

    }

    /**
     * The runnable is built from downloadTask alone, and a null task is ignored.
     */
    @Override
    public void startDownload(int taskId, DownloadTask downloadTask) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId),downloadTask},this,
                changeQuickRedirect,false, 20305,new Class[]{Integer.TYPE,DownloadTask.class},Void.TYPE )){
            PatchProxy.accessDispatch(new Object[]{new Integer(taskId),downloadTask},this,
                    changeQuickRedirect,false, 20305,new Class[]{Integer.TYPE,DownloadTask.class},Void.TYPE );
        }else {
            if (downloadTask != null) {
                DownloadRunnable runnable = new DownloadRunnable(downloadTask, runnableCallback);
                threadPool.enqueue(runnable);
            }
        }

    }

    @Override
    public boolean isTaskRunning(int taskId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId)},this,
                changeQuickRedirect,false, 20304,new Class[]{Integer.TYPE},Boolean.TYPE)){
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(taskId)},this,
                    changeQuickRedirect,false, 20304,new Class[]{Integer.TYPE},Boolean.TYPE)).booleanValue();
        }else {
            return threadPool.isRunning(taskId);
        }

    }

    /**
     * Does nothing until some instance has created the pool.
     */
    @Override
    public void cancelTask(int taskId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId)},this,
                changeQuickRedirect,false, 20306,new Class[]{Integer.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Integer(taskId)},this,
                    changeQuickRedirect,false, 20306,new Class[]{Integer.TYPE},Void.TYPE);
        }else if(threadPool!=null) {
            threadPool.cancel(taskId);
        }

    }

    /**
     * Same null guard as cancelTask.
     */
    @Override
    public void pauseTask(int taskId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId)},this,
                changeQuickRedirect,false, 20307,new Class[]{Integer.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Integer(taskId)},this,
                    changeQuickRedirect,false, 20307,new Class[]{Integer.TYPE},Void.TYPE );
        }else if(threadPool!=null) {
            threadPool.pause(taskId);
        }

    }


}
