package io.reactivex.internal.operators.parallel;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.schedulers.SchedulerMultiWorkerSupport;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.parallel.ParallelFlowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

public final class ParallelRunOn<T> extends ParallelFlowable<T> {

    /**
     * Each rail gets one of these: upstream signals arrive here and emission happens in run(). The
     * AtomicInteger value counts pending drain requests.
     */
    public abstract static class BaseRunOnSubscriber<T> extends AtomicInteger
            implements FlowableSubscriber<T>, Subscription, Runnable {

        public Subscription upstream;

        public volatile boolean done;

        public Throwable error;

        public volatile boolean cancelled;

        public int r;

        @Override
        public final void onNext(T t) {
            // Items after termination are dropped.
            if (done) {
                return;
            }

            throw null;
        }

        @Override
        public final void onError(Throwable t) {
            // A second error cannot reach downstream, so it goes to RxJavaPlugins instead.
            if (done) {
                RxJavaPlugins.b(t);
                return;
            }
            // error is written before the volatile done, so any thread that reads done as true
            // also sees error.
            error = t;
            done = true;

            // Only the caller that moves the counter from 0 starts a drain; the others just mark
            // more work.
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override
        public final void onComplete() {
            if (done) {
                return;
            }
            // done is set before the counter check, so whichever drain runs sees completion.
            done = true;

            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override
        public final void request(long n) {
            if (SubscriptionHelper.i(n)) {
                BackpressureHelper.a(null, n);
                if (getAndIncrement() == 0) {
                    throw null;
                }
            }
        }

        @Override
        public final void cancel() {
            // The flag is set before upstream is cancelled, so a later call does nothing and a
            // running drain can see it.
            if (!cancelled) {
                cancelled = true;

                upstream.cancel();

                throw null;
            }
        }
    }

    public static final class RunOnSubscriber<T> extends BaseRunOnSubscriber<T> {

        @Override
        public final void onSubscribe(Subscription s) {
            // Upstream is accepted once; a second subscription fails validation.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                throw null;
            }
        }

        @Override
        public final void run() {
            throw null;
        }
    }

    public static final class RunOnConditionalSubscriber<T> extends BaseRunOnSubscriber<T> {

        @Override
        public final void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                throw null;
            }
        }

        @Override
        public final void run() {
            throw null;
        }
    }

    public final class MultiWorkerCallback implements SchedulerMultiWorkerSupport.WorkerCallback {

        public MultiWorkerCallback() {
            throw null;
        }
    }
}
