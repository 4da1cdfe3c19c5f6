/*
 * Measures the interval between recent calls to add using the elapsed-realtime clock since boot,
 * keeping only the two newest timestamps in an inner bounded list. getAvg returns UNKNOWN_TIME
 * until two timestamps exist, and clear empties the window so the next two adds start over.
 */
package com.obbetix.volcano.ui.time;

import android.os.SystemClock;

import java.util.LinkedList;
import java.util.List;

public class EruptionTime {
    public static final long UNKNOWN_TIME = -1L;
    private final FixedLengthList mFixedLengthList;

    public EruptionTime() {
        // A window of 2 makes the average simply the gap between the last two adds.
        this.mFixedLengthList = new FixedLengthList(2);
    }

    public void add() {
        long currentTime = SystemClock.elapsedRealtime();
        this.mFixedLengthList.add(currentTime);
    }

    public void clear() {
        this.mFixedLengthList.clear();
    }

    public long getAvg() {
        return this.mFixedLengthList.getAvg();
    }

    private class FixedLengthList {
        private List<Long> mList = new LinkedList<>();
        private int mFixedLength;

        public FixedLengthList(int fixedLength) {
            if (fixedLength <= 1) {
                throw new IllegalArgumentException("fixedLength should be at least 2, now is " + fixedLength);
            }
            this.mFixedLength = fixedLength;
        }

        public void add(long val) {
            if (this.mList.size() >= this.mFixedLength) {
                // Dropping the oldest entry first keeps the size at most mFixedLength.
                this.mList.remove(0);
            }
            this.mList.add(val);
        }

        public void clear() {
            this.mList.clear();
        }

        public long getAvg() {
            // Returns -1 until the window is full, including right after clear.
            if (this.mList.size() < this.mFixedLength) {
                return EruptionTime.UNKNOWN_TIME;
            }
            // Span from oldest to newest divided by the number of gaps; stamps 1000 and 4000 give
            // (4000 - 1000) / 1 = 3000 ms, truncated by integer division.
            return (this.mList.get(this.mList.size() - 1) - this.mList.get(0)) / (this.mList.size() - 1);
        }

    }
}
