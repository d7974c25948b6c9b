/*
 * Queues requests and runs at most maxConcurrent of them at a time through Request.executeAsync.
 * Each caller's listener is wrapped, so a finished request is removed from the queue and the next
 * one is started before the caller is told. Running requests sit at the front of requests and
 * runningCount counts them, so the next waiting request is at index runningCount.
 */
package com.galterix.android.http;

import java.util.LinkedList;
import java.util.List;

/**
 * 请求执行队列管理
 *
 * @param <T>
 * @param <RE>
 */
public class RequestPool<T, RE extends Request<T>> {

    private static final boolean DEBUG = false;

    private static final String TAG = "RequestPool";

    /**
     * 所有需要进行请求的集合
     */
    private List<Requester<T, RE>> requests;

    /**
     * 当前正在执行的请求数
     */
    private volatile int runningCount;

    /**
     * 以异步方式执行时，当前容器同时运行的最大请求数
     */
    private int maxConcurrent;

    /**
     * 实例化一个待运行队列
     */
    public RequestPool(int maxConcurrent) {
        requests = new LinkedList<Requester<T, RE>>();
        this.maxConcurrent = maxConcurrent;
        runningCount = 0;
    }

    /**
     * 添加请求到生产队列，如果当前可执行，该请求会直接进行执行
     */
    public void enqueue(RE request, final Request.ResponseListener<T> listener, int requestId, Options options, Object... args) {
        final Requester<T, RE> requester = new Requester<T, RE>(request, listener, requestId, options, args);
        // The wrapper runs on the Handler thread chosen by executeAsync. It frees the slot and
        // dispatches before forwarding to the caller's listener.
        requester.listener = new Request.ResponseListener<T>() {

            @Override
            public void onResult(int requestId, T result, Object... args) {
                finishRequest();
                listener.onResult(requestId, result, args);
            }

            @Override
            public void onError(int requestId, String text, int code, Object... args) {
                finishRequest();
                listener.onError(requestId, text, code, args);
            }

            private void finishRequest() {
                requests.remove(requester);
                runningCount -= 1;
                dispatch();
            }

        };
        requests.add(requester);
        dispatch();
    }

    private void dispatch() {
        // Starts at most one request per call. With maxConcurrent 1 and A, B queued, A starts
        // (count 1) and B waits. When A finishes it is removed, the count drops to 0, and B at
        // index 0 starts.
        if (requests.size() > runningCount) {
            if (runningCount < maxConcurrent) {
                Requester<T, RE> requester = requests.get(runningCount);
                requester.request.executeAsync(requester.listener, requester.requestId, requester.options, requester.args);
                runningCount += 1;
            }
        }
    }

    public int getRunningCount() {
        return runningCount;
    }

    /**
     * Cancels queued as well as running requests; a queued one started later skips the network.
     */
    public void cancelAll() {
        for (Requester<T, RE> i : requests) {
            i.request.cancel();
        }
    }

    public boolean hasRequest(int requestId) {
        for (Requester<T, RE> i : requests) {
            if (i.requestId == requestId) {
                return true;
            }
        }
        return false;
    }

    public Requester<T, RE> getRequester(int requestId) {
        for (Requester<T, RE> i : requests) {
            if (i.requestId == requestId) {
                return i;
            }
        }
        return null;
    }

    /**
     * Keeps the arguments needed to call executeAsync later, when a slot frees up.
     */
    public static final class Requester<T, RE extends Request<T>> {

        public RE request;
        public Request.ResponseListener<T> listener;
        public int requestId;
        public Options options;
        public Object[] args;

        public Requester(RE request, Request.ResponseListener<T> listener, int requestId, Options options,
                Object[] args) {
            super();
            this.request = request;
            this.listener = listener;
            this.requestId = requestId;
            this.options = options;
            this.args = args;
        }

    }

}
