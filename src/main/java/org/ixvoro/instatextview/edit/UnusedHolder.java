package org.ixvoro.instatextview.edit;

/**
 * Empty package-private class that declares no fields or methods.
 */
class UnusedHolder {}
