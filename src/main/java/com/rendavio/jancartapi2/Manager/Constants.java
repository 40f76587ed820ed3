package com.rendavio.jancartapi2.Manager;

/**
 * Switch of the managers' request and URL logging.
 */
class Constants {
    static final boolean SHOW_DEBUG_LOG = false;
}
