// Stand-in for Firebase Realtime Database (not served here): converts between app objects and the
// stored tree. Stored values are String, Long, Double, Boolean or key-ordered TreeMaps (lists are
// stored as maps keyed "0", "1", ...). Writing a POJO stores its getters (getX/isX) and public
// fields by property name; reading into a class uses its no-arg constructor, then setters setX or
// fields by property name, converting numbers/strings/booleans and nested models/lists/maps.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Mapper {
    private Mapper() {
    }

    /** Firebase key order: 32-bit integer keys first, numerically, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = intKey(a), ib = intKey(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) return null;
        long v = Long.parseLong(key);
        return v < Integer.MIN_VALUE || v > Integer.MAX_VALUE ? null : (int) v;
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) parts.add(s);
        return parts;
    }

    static Object at(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    /** orderByChild order: missing, false, true, numbers, strings, objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ra == 4) return ((String) a).compareTo((String) b);
        return 0;
    }

    // ---- writing -------------------------------------------------------------------------

    static Object toTree(Object v, long now, int depth) {
        if (depth > 500) throw new IllegalArgumentException("Object nested too deeply (cycle?)");
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 9.0e18) return (long) d;
            return d;
        }
        if (v instanceof Character) return v.toString();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (v instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) v;
            if (m.size() == 1 && "timestamp".equals(m.get(".sv"))) return now;
            for (Map.Entry<?, ?> e : m.entrySet()) {
                // Keys go through String.valueOf, so a map with non-String keys is stored;
                // Firebase's mapper throws for such maps.
                putChild(map, String.valueOf(e.getKey()), toTree(e.getValue(), now, depth + 1));
            }
        } else if (v instanceof Collection) {
            // Any Collection, a Set included, is stored as index-keyed children here, while
            // Firebase's mapper accepts only Lists.
            int i = 0;
            for (Object o : (Collection<?>) v) putChild(map, String.valueOf(i++), toTree(o, now, depth + 1));
        } else if (v.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead");
        } else {
            // @Exclude and @PropertyName are not looked at here; Firebase's mapper skips or
            // renames properties by them.
            for (Method m : v.getClass().getMethods()) {
                String name = getterProperty(m);
                if (name == null || map.containsKey(name)) continue;
                putChild(map, name, toTree(invoke(m, v), now, depth + 1));
            }
            for (Field f : v.getClass().getFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || map.containsKey(f.getName())) continue;
                try {
                    putChild(map, f.getName(), toTree(f.get(v), now, depth + 1));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, Object value) {
        if (value != null) map.put(key, value);
    }

    /** "getUserId" -> "userId", "isLive" -> "live", "getURL" -> "url"; null if not a getter. */
    private static String getterProperty(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.isBridge()
                || m.isSynthetic() || m.getReturnType() == void.class || m.getName().equals("getClass")) {
            return null;
        }
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3) return propertyName(n.substring(3));
        if (n.startsWith("is") && n.length() > 2) return propertyName(n.substring(2));
        return null;
    }

    private static String propertyName(String rest) {
        char[] c = rest.toCharArray();
        for (int i = 0; i < c.length && Character.isUpperCase(c[i]); i++) c[i] = Character.toLowerCase(c[i]);
        return new String(c);
    }

    private static Object invoke(Method m, Object target, Object... args) {
        try {
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new IllegalStateException(t);
        }
    }

    // ---- reading -------------------------------------------------------------------------

    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
        return out;
    }

    /** Children that look like an array (integer keys, max key < 2 * count) as a list, else null. */
    private static List<Object> asList(Map<?, ?> m) {
        int max = -1;
        for (Object k : m.keySet()) {
            Integer i = intKey((String) k);
            if (i == null || i < 0) return null;
            max = Math.max(max, i);
        }
        if (max >= 2 * m.size()) return null;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) list.add(m.get(String.valueOf(i)));
        return list;
    }

    static Object plain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> m = (Map<?, ?>) node;
        List<Object> list = asList(m);
        if (list != null) {
            List<Object> out = new ArrayList<>();
            for (Object o : list) out.add(plain(o));
            return out;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : m.entrySet()) out.put((String) e.getKey(), plain(e.getValue()));
        return out;
    }

    private static RuntimeException cannot(Object v, Type type) {
        return new IllegalArgumentException("Can't convert object of type " + v.getClass().getName()
                + " to type " + type.getTypeName());
    }

    private static Number number(Object v, Type type) {
        if (v instanceof Number) return (Number) v;
        if (v instanceof String) {
            String s = ((String) v).trim();
            try {
                // A numeric String is parsed here, so "42" reads into an int; Firebase's mapper
                // reads numbers only from Number values.
                return s.matches("-?\\d+") ? (Number) Long.parseLong(s) : (Number) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw cannot(v, type);
            }
        }
        throw cannot(v, type);
    }

    static Object convert(Object v, Type type) {
        Class<?> raw = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : Object.class;
        if (v == null) return null;
        if (raw == Object.class) return plain(v);
        if (raw == String.class) {
            if (v instanceof Map) throw cannot(v, type);
            // Any non-map value, a Long or Boolean included, becomes its text here; Firebase's
            // mapper throws unless the value is a String.
            return v.toString();
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (v instanceof Boolean) return v;
            // The strings "true" and "false" are accepted here; Firebase's mapper reads a boolean
            // only from a Boolean.
            if ("true".equals(v) || "false".equals(v)) return Boolean.valueOf((String) v);
            throw cannot(v, type);
        }
        if (raw == Long.class || raw == long.class) return number(v, type).longValue();
        // intValue() wraps a Long outside the int range, so 2147483648 reads as -2147483648;
        // Firebase's mapper throws for such values.
        if (raw == Integer.class || raw == int.class) return number(v, type).intValue();
        if (raw == Double.class || raw == double.class) return number(v, type).doubleValue();
        if (raw == Float.class || raw == float.class) return number(v, type).floatValue();
        if (raw == Short.class || raw == short.class) return number(v, type).shortValue();
        if (raw == Byte.class || raw == byte.class) return number(v, type).byteValue();
        if (raw.isEnum()) return enumValue(raw, v.toString());
        Type[] args = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        if (Map.class.isAssignableFrom(raw)) {
            if (!(v instanceof Map)) throw cannot(v, type);
            // The declared key type is not checked; Firebase's mapper throws unless a Map's key
            // type is String.
            Type valueType = args.length == 2 ? args[1] : Object.class;
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                out.put((String) e.getKey(), convert(e.getValue(), valueType));
            }
            return out;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            // A raw type of Collection itself passes this check; Firebase's mapper throws for
            // collection types other than List.
            if (!(v instanceof Map) || !raw.isAssignableFrom(ArrayList.class)) throw cannot(v, type);
            List<Object> items = asList((Map<?, ?>) v);
            // A map that is not array-like turns into its values in key order here; Firebase's
            // mapper throws, expecting a List.
            if (items == null) items = new ArrayList<Object>(((Map<?, ?>) v).values());
            Type itemType = args.length == 1 ? args[0] : Object.class;
            List<Object> out = new ArrayList<>();
            for (Object o : items) out.add(convert(o, itemType));
            return out;
        }
        if (raw.isArray() || raw.isPrimitive() || raw.isInterface()) throw cannot(v, type);
        return toBean(v, raw);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> raw, String name) {
        return Enum.valueOf((Class) raw, name);
    }

    private static Object toBean(Object v, Class<?> cls) {
        if (!(v instanceof Map)) throw cannot(v, cls);
        Object bean;
        try {
            Constructor<?> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + cls.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            String name = (String) e.getKey();
            Method setter = findSetter(cls, name);
            if (setter != null) {
                invoke(setter, bean, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                continue;
            }
            Field field = findField(cls, name);
            if (field == null) continue; // unknown property: ignored, as Firebase does (with a warning)
            try {
                field.setAccessible(true);
                field.set(bean, convert(e.getValue(), field.getGenericType()));
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return bean;
    }

    private static Method findSetter(Class<?> cls, String property) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                String n = m.getName();
                if (n.startsWith("set") && n.length() > 3 && m.getParameterCount() == 1 && !m.isBridge()
                        && !Modifier.isStatic(m.getModifiers()) && propertyName(n.substring(3)).equals(property)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** A public field with that name, or a private one that has a public getter (as Firebase). */
    private static Field findField(Class<?> cls, String property) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!f.getName().equals(property) || Modifier.isStatic(mod) || Modifier.isTransient(mod)) continue;
                if (Modifier.isPublic(mod) || hasGetter(cls, property)) return f;
            }
        }
        return null;
    }

    private static boolean hasGetter(Class<?> cls, String property) {
        for (Method m : cls.getMethods()) if (property.equals(getterProperty(m))) return true;
        return false;
    }
}
