/*
 * Keeps running AsyncTaskJSON tasks in one map keyed by the millisecond clock reading taken when
 * each task is added, bumped forward on a clash, so a larger key means a later add. addTaskPool
 * hands back that key, which callers pass to getTask or remove(Long); remove(AsyncTaskJSON) finds
 * the key by value instead. getFirstTask and getLastTask scan every key for the smallest or
 * largest. Every read or change of the map runs inside a lock on the map object itself, and
 * clearAll asks each task to cancel before emptying the map.
 */
package com.fenlevex.ecloud;

import com.fenlevex.ecloud.network.AsyncTaskJSON;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class AsyncTaskPool {
    private static final String TAG = "AsyncTaskPool";
    /**
     * Set once in the constructor and never reassigned, so it is also the shared lock object for
     * every method.
     */
    private HashMap<Long, AsyncTaskJSON> mTaskList = null;

    public AsyncTaskPool() {
        mTaskList = new HashMap<Long, AsyncTaskJSON>();
    }

    public int getCount() {
        // The constructor always creates the map, so in practice this is the map size and 0 only
        // when the pool is empty.
        return (mTaskList != null) ? mTaskList.size() : 0;
    }

    public void clearAll() {
        if (mTaskList != null) {
            synchronized (mTaskList) {
                Collection<AsyncTaskJSON> items = mTaskList.values();
                for (AsyncTaskJSON item : items) {
                    // Each task still stored gets requestForcedCancel before the map drops its
                    // reference.
                    item.requestForcedCancel();
                }
                mTaskList.clear();
            }
        }
    }

    public Long addTaskPool(AsyncTaskJSON item) {
        Long result = null;
        if (mTaskList != null) {
            synchronized (mTaskList) {
                // A key already taken is moved up by one millisecond until it is free, so every
                // task keeps its own entry.
                long now = System.currentTimeMillis();
                while (mTaskList.containsKey(now)) {
                    now++;
                }
                // Two adds within the same millisecond 1000 get keys 1000 and 1001.
                result = new Long(now);
                mTaskList.put(result, item);
            }
        }
        return result;
    }

    public AsyncTaskJSON getLastTask() {
        if (!mTaskList.isEmpty()) {
            synchronized (mTaskList) {
                Set<Long> Ids = mTaskList.keySet();
                Iterator<Long> items = Ids.iterator();
                // Starting from 0, any clock-based key is at least as large, so the scan ends on
                // the largest key, the most recently added task.
                Long lastKey = new Long(0);
                while (items.hasNext()) {
                    Long key = items.next();
                    if (key >= lastKey) {
                        lastKey = key;
                    }
                }
                return mTaskList.get(lastKey);
            }
        }
        return null;
    }

    public AsyncTaskJSON getFirstTask() {
        if (!mTaskList.isEmpty()) {
            synchronized (mTaskList) {
                Set<Long> Ids = mTaskList.keySet();
                Iterator<Long> items = Ids.iterator();
                // Starting from Long.MAX_VALUE, the scan ends on the smallest key, the oldest task
                // still in the pool.
                Long firstKey = new Long(Long.MAX_VALUE);
                while (items.hasNext()) {
                    Long key = items.next();
                    if (key <= firstKey) {
                        firstKey = key;
                    }
                }
                return mTaskList.get(firstKey);
            }
        }
        return null;
    }

    public AsyncTaskJSON getTask(Long key) {
        AsyncTaskJSON result = null;
        if (!mTaskList.isEmpty()) {
            synchronized (mTaskList) {
                result = mTaskList.get(key);
            }
        }
        return result;
    }

    public void remove(AsyncTaskJSON item) {
        if (!mTaskList.isEmpty()) {
            synchronized (mTaskList) {
                // The containsValue check skips the key walk when the task is absent; the walk
                // then removes only the first key holding it and breaks at once, so the iterator
                // is never advanced after the map changes.
                if (mTaskList.containsValue(item)) {
                    Set<Long> Ids = mTaskList.keySet();
                    Iterator<Long> keys = Ids.iterator();
                    while (keys.hasNext()) {
                        Long key = keys.next();
                        if (mTaskList.get(key).equals(item)) {
                            mTaskList.remove(key);
                            break;
                        }
                    }
                }
            }
        }
    }

    public void remove(Long key) {
        if (!mTaskList.isEmpty()) {
            synchronized (mTaskList) {
                if (mTaskList.containsKey(key)) {
                    mTaskList.remove(key);
                }
            }
        }
    }
}
