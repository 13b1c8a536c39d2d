// Stand-in for the bank-link SDK (com.pelleza.link, no registry serves it): how much the SDK logs.
package com.pelleza.link.configuration

enum class LinkLogLevel { ASSERT, DEBUG, ERROR, INFO, VERBOSE, WARN }
