package com.hihonor.motionsettings.tutorial;

// Empty marker type; nothing in the app takes or creates one.
class HandlerTag {}
