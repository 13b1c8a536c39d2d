// Stand-in for the bank-link SDK (com.pelleza.link, no registry serves it): the configuration Link
// opens with, built from a link token the backend issued.
package com.pelleza.link;

import com.pelleza.link.configuration.LinkLogLevel;
import java.io.Serializable;

public class LinkTokenConfiguration implements Serializable {
    public final String token;
    public final LinkLogLevel logLevel;

    LinkTokenConfiguration(String token, LinkLogLevel logLevel) {
        this.token = token;
        this.logLevel = logLevel;
    }

    public static class Builder {
        private String token;
        private LinkLogLevel logLevel = LinkLogLevel.ASSERT;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public LinkLogLevel getLogLevel() {
            return logLevel;
        }

        public void setLogLevel(LinkLogLevel logLevel) {
            this.logLevel = logLevel;
        }

        public LinkTokenConfiguration build() {
            if (token == null) throw new IllegalStateException("A link token is required");
            return new LinkTokenConfiguration(token, logLevel);
        }
    }
}
