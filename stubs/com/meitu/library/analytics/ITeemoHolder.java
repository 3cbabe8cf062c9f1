// Stand-in for the analytics SDK's ITeemoHolder: holds the analytics instance once it is started.
package com.meitu.library.analytics;

public interface ITeemoHolder {
    void onStarted(Teemo.Config config);

    class SimpleTeemoHolder implements ITeemoHolder {
        private Teemo.Config config;

        @Override
        public void onStarted(Teemo.Config config) {
            this.config = config;
        }

        public Teemo.Config getConfig() {
            return config;
        }
    }
}
