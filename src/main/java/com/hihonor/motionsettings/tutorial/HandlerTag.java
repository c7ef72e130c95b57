package com.hihonor.motionsettings.tutorial;

// Marker type passed to the MotionLottieAnimHandler constructor.
class HandlerTag {}
