/*
 * Bounded linear undo/redo history held in one list with a movable head index. Entries at or below
 * the head are the present history; entries above it are redo steps. push cuts off the redo steps,
 * appends the new entry and evicts the oldest entry once the capacity is passed. undo and redo
 * only move the head and return the entry now under it.
 */
package com.solvafen.beatbox.history;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class HistoryStack<T> {
    private final int maxElementCount;
    private final List<T> elementList;
    /**
     * -1 means nothing has been pushed yet. Otherwise it is an index into elementList, and entries
     * past it can be redone.
     */
    private int headIndex;

    public HistoryStack(int maxElementCount) {
        this.maxElementCount = maxElementCount;
        elementList = new ArrayList<>(maxElementCount);
        headIndex = -1;
    }

    public boolean canRedo() {
        return headIndex >= 0 && headIndex < elementList.size() - 1;
    }

    public boolean canUndo() {
        // Index 0 is the base state, so it cannot be undone; at least two entries up to the head
        // are needed.
        return headIndex > 0;
    }

    public List<T> entryList() {
        return Collections.unmodifiableList(elementList);
    }

    public int getHeadIndex() {
        return headIndex;
    }

    public int getSavedEntriesCount() {
        // Counts redo entries above the head, for example 5 stored entries with head 2 gives 5 - 2
        // - 1 = 2.
        return elementList.size() - headIndex - 1;
    }

    public T head() {
        if (headIndex < 0) {
            throw new EmptyStackException();
        }
        return elementList.get(headIndex);
    }

    public boolean isEmpty() {
        // size() counts entries up to the head, not the whole list, so the stack is empty only
        // before the first push.
        return size() == 0;
    }

    public boolean isFull() {
        return size() == maxElementCount;
    }

    public T next() {
        if (headIndex < elementList.size() - 1) {
            return elementList.get(headIndex + 1);
        }
        return null;
    }

    public List<T> presentEntryList() {
        if (headIndex < 0) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(
            elementList.subList(0, headIndex + 1));
    }

    public T prev() {
        if (headIndex > 0) {
            return elementList.get(headIndex - 1);
        }
        return null;
    }

    /**
     * Example with capacity 3, entries [a,b,c] and head 2: pushing d gives [a,b,c,d] with head 3.
     * Size 4 exceeds 3, so a is removed, head goes back to 2 and [a] is returned.
     */
    public List<T> push(final T element) {
        List<T> resultList = new ArrayList<>();
        // No increment is needed because each remove shifts the next element down into index i.
        for (int i = headIndex + 1; i < elementList.size(); ) {
            resultList.add(elementList.remove(i));
        }
        elementList.add(element);
        headIndex++;
        // Overflow can only happen when the head was already the last entry of a full list. In
        // that case no redo entries were cut, so returning just the evicted entry loses nothing.
        if (size() > maxElementCount) {
            T t = elementList.remove(0);
            headIndex--;
            return Collections.singletonList(t);
        }
        return resultList;
    }

    public T redo() {
        // On an empty stack, head -1 equals size - 1 = -1, so this also returns null.
        if (headIndex == elementList.size() - 1) {
            return null;
        }
        return elementList.get(++headIndex);
    }

    /**
     * No bounds check is done; callers must keep the value between -1 and elementList.size() - 1,
     * or head, redo and undo will index out of range.
     */
    public void setHeadIndex(int headIndex) {
        this.headIndex = headIndex;
    }

    public int size() {
        return headIndex + 1;
    }

    public T undo() {
        if (headIndex < 1) {
            return null;
        }
        return elementList.get(--headIndex);
    }
}
