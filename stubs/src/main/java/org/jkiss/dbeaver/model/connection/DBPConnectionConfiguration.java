/*
 * Holds driver properties and provider properties in two separate maps; the map getters return
 * those live maps.
 */
package org.jkiss.dbeaver.model.connection;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's connection configuration: the driver's connection properties and the
 * plug-in's own provider properties, kept in two maps.
 */
public class DBPConnectionConfiguration {

    private final Map<String, String> properties = new HashMap<>();
    private final Map<String, String> providerProperties = new HashMap<>();

    public Map<String, String> getProperties() {
        return properties;
    }

    public String getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public void removeProperty(String name) {
        properties.remove(name);
    }

    public Map<String, String> getProviderProperties() {
        return providerProperties;
    }

    public String getProviderProperty(String name) {
        return providerProperties.get(name);
    }

    public void setProviderProperty(String name, String value) {
        providerProperties.put(name, value);
    }
}
