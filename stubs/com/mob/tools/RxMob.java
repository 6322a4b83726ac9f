/*
 * Stand-in for the com.mob SDK's small reactive helper (com.mob.tools.RxMob), which no registry serves.
 * subscribe() runs the OnSubscribe on a new thread or the main thread (subscribeOn) and hands
 * each event to the Subscriber on the main thread (observeOn UI_THREAD) or on the thread that
 * sent it.
 */
package com.mob.tools;

import android.os.Handler;
import android.os.Looper;

public class RxMob {

    public enum Thread {
        NEW_THREAD, UI_THREAD
    }

    public interface OnSubscribe {
        void call(Subscriber subscriber);
    }

    public static class Subscriber {
        public void onStart() {
        }

        public void onNext(Object value) {
        }

        public void onCompleted() {
        }

        public void onError(Throwable t) {
        }
    }

    public static Subscribable create(OnSubscribe source) {
        return new Subscribable(source);
    }

    public static class Subscribable {
        private final OnSubscribe source;
        private Thread subscribeThread = Thread.NEW_THREAD;
        private Thread observeThread = Thread.NEW_THREAD;

        Subscribable(OnSubscribe source) {
            this.source = source;
        }

        public Subscribable subscribeOn(Thread thread) {
            subscribeThread = thread;
            return this;
        }

        public Subscribable observeOn(Thread thread) {
            observeThread = thread;
            return this;
        }

        public void subscribe(final Subscriber target) {
            final Subscriber events = new Subscriber() {
                public void onStart() {
                    observe(new Runnable() {
                        public void run() {
                            target.onStart();
                        }
                    });
                }

                public void onNext(final Object value) {
                    observe(new Runnable() {
                        public void run() {
                            target.onNext(value);
                        }
                    });
                }

                public void onCompleted() {
                    observe(new Runnable() {
                        public void run() {
                            target.onCompleted();
                        }
                    });
                }

                public void onError(final Throwable t) {
                    observe(new Runnable() {
                        public void run() {
                            target.onError(t);
                        }
                    });
                }
            };
            run(subscribeThread, new Runnable() {
                public void run() {
                    try {
                        source.call(events);
                    } catch (Throwable t) {
                        events.onError(t);
                    }
                }
            });
        }

        private void observe(Runnable event) {
            if (observeThread == Thread.UI_THREAD) {
                new Handler(Looper.getMainLooper()).post(event);
            } else {
                event.run();
            }
        }

        private static void run(Thread thread, Runnable work) {
            if (thread == Thread.UI_THREAD) {
                new Handler(Looper.getMainLooper()).post(work);
            } else {
                new java.lang.Thread(work).start();
            }
        }
    }
}
