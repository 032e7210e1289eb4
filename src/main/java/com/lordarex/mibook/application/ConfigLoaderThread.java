package com.lordarex.mibook.application;

// 在后台线程中执行 onlineConfig.syncOptions()
class ConfigLoaderThread extends Thread {

    final MiConfigSingleton singleton;

    ConfigLoaderThread(MiConfigSingleton singleton) {
        this.singleton = singleton;
    }

    @Override
    public void run() {
        // onlineConfig is read when the thread runs, not at construction.
        singleton.onlineConfig.syncOptions();
    }
}
