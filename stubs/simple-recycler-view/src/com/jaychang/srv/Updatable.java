/*
 * Stand-in for SimpleRecyclerView (com.jaychang.srv), which is not served here.
 * Written from the project's callers, on recyclerview-v7: only the members they use.
 */
package com.jaychang.srv;

/** A cell that SimpleRecyclerView.addOrUpdateCell can update in place. */
public interface Updatable<T> {
    boolean areContentsTheSame(T newItem);

    Object getChangePayload(T newItem);
}
