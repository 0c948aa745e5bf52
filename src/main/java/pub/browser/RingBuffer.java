package pub.browser;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed-size buffer that keeps the newest capacity elements, overwriting the oldest when full.
 */
public class RingBuffer<E> {
    E[] elements;
    int capacity;
    int size;
    int head;
    int tail;

    public RingBuffer(int maxSize) throws IllegalArgumentException {
        if (maxSize < 1) {
            throw new IllegalArgumentException("The maxSize argument (" + maxSize + ") is not a positive integer.");
        }
        allocate(maxSize);
    }

    @SuppressWarnings("unchecked")
    private void allocate(int maxSize) {
        this.capacity = maxSize;
        this.elements = (E[]) new Object[maxSize];
        this.head = 0;
        this.tail = 0;
        this.size = 0;
    }


    public int getSize() {
        return this.size;
    }

    /**
     * Get a value at the particular index. Offset is applied to the index before looking up the value.
     *
     * @param index The index of the element to lookup. Indexes outside 0 to getSize() - 1 yield null.
     * @return The value at the particular index.
     */
    public E get(int index) {
        // index counts from the oldest element. Example: with capacity 3, adding a, b, c, d gives
        // head 1, so get(0) is b and get(2) is d.
        return index >= 0 && index < size ? elements[(head + index) % capacity] : null;
    }

    /**
     * Elements are listed from oldest to newest.
     */
    public List<E> toList() {
        List<E> list = new ArrayList<>();
        for (int i = 0; i < this.getSize(); i++) {
            list.add(this.get(i));
        }
        return list;
    }

    /**
     * Add a new value to the end of this buffer.
     *
     * @param value The value to add.
     */
    public void add(E value) {
        elements[tail] = value;
        tail++;
        if (tail == capacity) {
            tail = 0;
        }
        // Once full, size stays at capacity and head moves past the element just overwritten.
        if (size < capacity) {
            size++;
        } else {
            head++;
            if (head == capacity) {
                head = 0;
            }
        }
    }
}
