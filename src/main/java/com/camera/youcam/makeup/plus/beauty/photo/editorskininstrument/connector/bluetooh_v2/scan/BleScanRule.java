package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.scan;

import java.util.UUID;

/**
 * What a scan looks for: devices that advertise one of the service UUIDs (all devices when there
 * are none), and how long it runs before it stops by itself (0: until cancelled).
 */
public class BleScanRule {

    private UUID[] serviceUuids;
    private long scanTimeout;

    private BleScanRule(Builder builder) {
        serviceUuids = builder.serviceUuids;
        scanTimeout = builder.scanTimeout;
    }

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public static class Builder {
        private UUID[] serviceUuids;
        private long scanTimeout = 10000L;

        public Builder setServiceUuids(UUID[] uuids) {
            this.serviceUuids = uuids;
            return this;
        }

        public Builder setScanTimeout(long timeout) {
            this.scanTimeout = timeout;
            return this;
        }

        public BleScanRule build() {
            return new BleScanRule(this);
        }
    }
}
