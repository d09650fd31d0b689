/*
 * Hands out one synchronized generator per worker id from a shared map. Each generator packs the
 * time since EPOCH, the worker id and a per-millisecond counter into one long.
 */
package com.jaltelio.base.core.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 64位自增id: 41位毫秒时间戳, 10位机器号, 12位序列号.
 */
public class IdWorker {

    private static final long EPOCH = 1483228800000L;
    private static final ConcurrentHashMap<Long, IdWorker> WORKERS = new ConcurrentHashMap<>();

    private final long workerId;
    private long lastTimestamp = -1L;
    private long sequence = 0L;

    private IdWorker(long workerId) {
        // Keeps only the low 10 bits, so the value cannot spill into the timestamp field.
        this.workerId = workerId & 0x3FF;
    }

    public static IdWorker getInstance(long workerId) {
        return WORKERS.computeIfAbsent(workerId, IdWorker::new);
    }

    public synchronized long nextId() {
        // If the clock reads earlier than the last id, the last timestamp is reused, so ids keep
        // rising.
        long timestamp = Math.max(System.currentTimeMillis(), lastTimestamp);
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & 0xFFF;
            // After 4096 ids in one millisecond the counter wraps to 0, and the id moves to the
            // next millisecond, ahead of the clock.
            if (sequence == 0) {
                timestamp++;
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // E.g. 5 ms after EPOCH, worker 3, sequence 2: (5 << 22) | (3 << 12) | 2 = 20971520 +
        // 12288 + 2 = 20983810.
        return ((timestamp - EPOCH) << 22) | (workerId << 12) | sequence;
    }
}
