// Stand-in for the analytics SDK's ITeemoHolder: told when the analytics instance is started.
package com.meitu.library.analytics;

public interface ITeemoHolder {
    void onStarted(Teemo.Config config);

    class SimpleTeemoHolder implements ITeemoHolder {
        @Override
        public void onStarted(Teemo.Config config) {
        }
    }
}
