/*
 * Runs a Callable on one background thread and hands its result to the callback on the main
 * thread. Tasks run one after another in the order they are submitted. If the task throws, the
 * exception is printed and the callback is never called. If the callback throws, that exception is
 * printed too.
 */
package com.welsanex.samsung.financingvn.util

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TaskRunner {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())
    fun <R> executeAsync(task: Callable<R>, callback: TaskCallback<R>) {
        executor.execute(Runnable {
            try {
                val result = task.call()
                handler.post {
                    try {
                        callback.onComplete(result)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    interface TaskCallback<R> {
        fun onComplete(result: R)
    }
}
