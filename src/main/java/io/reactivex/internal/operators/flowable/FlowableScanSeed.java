/*
 * Flowable operator with its per-subscriber state. subscribeActual hands the downstream an empty
 * subscription before reporting the caught error, which is the order Reactive Streams requires.
 * The inner subscriber accepts a single terminal signal, recording it in error and done before
 * calling drain. It uses its inherited AtomicInteger as a work-in-progress counter, so only the
 * caller that raises it from zero runs drain or cancel work.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableScanSeed<T, R> extends AbstractFlowableWithUpstream<T, R> {

    protected FlowableScanSeed() {
        super(null);
    }

    @Override
    public final void subscribeActual(final Subscriber<? super R> s) {
        try {
            throw null;
        } catch (Throwable e) {
            // throwIfFatal rethrows VM-level errors instead of delivering them to the subscriber.
            Exceptions.throwIfFatal(e);
            s.onSubscribe(EmptySubscription.INSTANCE);
            s.onError(e);
        }
    }

    public static final class ScanSeedSubscriber<T, R> extends AtomicInteger implements FlowableSubscriber<T>,
            Subscription {

        /**
         * volatile so that a terminal state set on one thread is seen by whichever thread drains.
         */
        public volatile boolean done;

        public Subscription upstream;

        public Throwable error;

        public ScanSeedSubscriber() {
            throw null;
        }

        @Override
        public final void onSubscribe(Subscription s) {
            // validate rejects a second subscription, cancelling the new one and reporting the
            // duplicate.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                throw null;
            }
        }

        @Override
        public final void onNext(T t) {
            // Items arriving after a terminal signal are dropped.
            if (done) {
                return;
            }

            try {
                throw null;
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Upstream is cancelled before the error is signalled, so no further items follow
                // the failure.
                upstream.cancel();
                onError(ex);
            }

        }
        @Override
        public final void onError(Throwable t) {
            if (done) {
                // Downstream has already been terminated, so a second error goes to the global
                // handler instead.
                RxJavaPlugins.onError(t);
                return;
            }
            // Written before the volatile done, so any drain that sees done also sees the error.
            error = t;
            done = true;
            drain();
        }

        @Override
        public final void onComplete() {
            if (done) {
                return;
            }
            done = true;
            drain();
        }

        @Override
        public final void request(long n) {
            // validate rejects n of zero or less and reports it, so only positive demand is
            // counted.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(null, n);
                throw null;
            }
        }
        @Override
        public final void cancel() {
            upstream.cancel();

            // Only the caller that moves the counter from 0 does the work; concurrent callers just
            // increment it, telling the running loop to pass again.
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        public final void drain() {
            // Same counter as cancel, so a drain and a cancel never run their work at the same
            // time.
            if (getAndIncrement() == 0) {
                throw null;
            }
        }
    }
}
