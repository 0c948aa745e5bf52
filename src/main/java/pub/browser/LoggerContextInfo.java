/*
 * Keeps a serializable snapshot of a ConfigContext: its name, its property map and its birth time,
 * all read once in the constructor. Equality and hashCode both use all three fields, handling null
 * names and maps, so equal snapshots hash alike. The map field holds whatever getPropertyMap
 * returned.
 */
package pub.browser;

import java.io.Serializable;
import java.util.Map;

public class LoggerContextInfo implements Serializable {
    /**
     * A fixed version id keeps streams that were already serialized readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 5488023392483144387L;
    final String name;
    final Map<String, String> propertyMap;
    final long birthTime;

    public LoggerContextInfo(ConfigContext contextInfo) {
        this.name = contextInfo.getName();
        this.propertyMap = contextInfo.getPropertyMap();
        this.birthTime = contextInfo.getBirthTime();
    }

    public Map<String, String> getPropertyMap() {
        return propertyMap;
    }

    public long getBirthTime() {
        return birthTime;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoggerContextInfo)) return false;

        LoggerContextInfo that = (LoggerContextInfo) o;

        if (birthTime != that.birthTime) return false;
        // Null-safe: two null names count as equal, while a null name and a non-null name do not.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (propertyMap != null ? !propertyMap.equals(that.propertyMap) : that.propertyMap != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (propertyMap != null ? propertyMap.hashCode() : 0);
        // Folds the 64-bit birth time into an int by XORing its high and low halves; for 2^32+5
        // that gives 1 XOR 5 = 4.
        result = 31 * result + (int) (birthTime ^ (birthTime >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "LoggerContextVO{" +
                "name='" + name + '\'' +
                ", propertyMap=" + propertyMap +
                ", birthTime=" + birthTime +
                '}';
    }
}
