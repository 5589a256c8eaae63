package com.fenreren.android;

interface INagareService {
    void stop();
}
