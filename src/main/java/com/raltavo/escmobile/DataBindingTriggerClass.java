package com.raltavo.escmobile;

// Marker class whose presence triggers data binding code generation.
public class DataBindingTriggerClass {}
