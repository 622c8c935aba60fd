/*
 * Skeleton of a background task: subclasses implement l(), which M runs on a worker thread after
 * setting its priority to O, and N wraps M as a FutureTask. The result returns to the main thread
 * through x, which calls onPostExecute and then moves state L from its start value b.U to b.W.
 */
package com.sina.weibo.sdk.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 异步任务
 *
 */
public abstract class c<Params, Progress, Result> {

    public static final class b {

        public static final int U = 1;
        public static final int V = 2;
        public static final int W = 3;
        private static final int[] X = { U, V, W };

        /**
         * Returns a copy, so callers cannot change X.
         */
        public static int[] m() {
            return X.clone();
        }

        protected b() {
        }
    }

    volatile int L = b.U;

    final d<Params, Result> M;
    final FutureTask<Result> N;

    Handler x;

    int O = 5;

    Params[] P;

    public c() {
        // Bound to the main looper, so onPostExecute runs on the main thread whichever thread
        // sends the message.
        x = new Handler(Looper.getMainLooper()) {

            @Override
            public final void handleMessage(Message msg) {
                a result = (a) msg.obj;

                switch (msg.what) {
                    case 1: {
                        // Only message code 1 is handled, and only the first element of the
                        // holder's data is delivered.
                        result.S.onPostExecute(result.T[0]);
                        result.S.L = b.W;
                        msg.obj = null;
                    }
                }
            }
        };

        M = new d<Params, Result>() {

            @Override
            public final Result call() {
                // Uses O, 5 by default, not the priority field of d.
                android.os.Process.setThreadPriority(O);

                return l();
            }
        };

        N = new c$3(c.this, M);
    }

    protected abstract Result l();

    protected void onPostExecute(Result result) {
    }

    abstract class c_2 extends FutureTask<Result> implements Comparable<Object> {

        int priority;

        public c_2(d<Params, Result> r) {
            super(r);

            priority = r.priority;
        }

    }

    static abstract class d<Params, Result> implements Callable<Result> {

        int priority = android.os.Process.THREAD_PRIORITY_BACKGROUND;

        Params[] Y;

        private d() {

        }
    }

    static final class a<Data> {
        final c S;

        final Data[] T;

        a(c task, Data... data) {
            this.S = task;
            this.T = data;
        }
    }
}
