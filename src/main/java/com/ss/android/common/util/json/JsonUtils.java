/*
 * Converts between Java objects and org.json values by reflection over fields annotated with
 * KeyName. Serializing runs through toJsonValue, which recurses into arrays, Lists and annotated
 * fields. Parsing runs from parseObject or parseList into fillObjectFields, which picks a parser
 * per field type and calls back into parseObject for nested objects. Per-class field lists and a
 * static createInstanceForJson factory come from getClassInfo; only classes annotated with
 * CacheMember keep them in the shared classInfoCache, and other classes are rescanned on every
 * call. Most methods first offer the call to PatchProxy with quickRedirect and return the
 * dispatched result when it reports support.
 */
package com.ss.android.common.util.json;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Passed to every PatchProxy check in this class; a method runs its own body only when
     * PatchProxy.isSupport returns false.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Describes one mapped field as built by collectFieldInfos: jsonKey from KeyName, type from
     * KeyType or else the declared type, and itemType from ListItemType.
     */
    private static class FieldInfo {
        public String jsonKey;
        public Field field;
        /**
         * Can differ from field.getType() when KeyType is present; fillObjectFields chooses its
         * parser from this value, and setFieldValue chooses its setter from it.
         */
        public Class<?> type;
        /**
         * Null when there is no ListItemType, in which case parseListField reads the element type
         * from the field's generic declaration.
         */
        public Class<?> itemType;
    }

    private static class ClassInfo {
        // shared, never cached instance for classes without @CacheMember
        public final static ClassInfo DEFAULT = new ClassInfo();
        // bit 1: fieldInfos resolved, bit 2: factoryMethod resolved
        int flags;
        /**
         * Null after resolution (bit 2 set) means the class has no usable factory, so parseObject
         * goes straight to instanceFactory or the constructor.
         */
        Method factoryMethod;
        /**
         * Filled once by getFieldInfos when bit 1 is first found clear; it stays null on DEFAULT.
         */
        List<FieldInfo> fieldInfos;
    }

    /**
     * Holds an entry for every class ever looked up, DEFAULT included, so the CacheMember check
     * runs only once per class.
     */
    private static HashMap<Class<?>, ClassInfo> classInfoCache = new HashMap<Class<?>, ClassInfo>();

    /**
     * Returns something JSONObject.put accepts: null becomes "", a CharSequence becomes its
     * string, boxed primitives pass through, arrays and Lists become JSONArray element by element,
     * JSONObject and JSONArray pass through unchanged, and any other object becomes a JSONObject
     * of its KeyName fields.
     */
    public static Object toJsonValue(Object object) {
        // When PatchProxy reports that quickRedirect handles this call, its dispatched result is
        // returned and nothing below runs; the same guard opens most methods here.
        if (PatchProxy.isSupport(new Object[]{object}, null, quickRedirect, true, 15374, new Class[]{Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{object}, null, quickRedirect, true, 15374, new Class[]{Object.class}, Object.class);
        }
        if (object == null) {
            return "";
        }
        Class<?> clz = object.getClass();
        // Tested before the simple types so that a StringBuilder, for example, is written as plain
        // text instead of being reflected as a bean.
        if (isSameOrSubclass(clz, CharSequence.class)) {
            return object.toString();
        }
        // getClass() never yields a primitive class, so this branch matches only the boxed
        // wrappers, such as Integer or Boolean.
        if (isSimpleType(clz)) {
            return object;
        }
        // Array.get boxes primitive elements, so an int[] holding 1 and 2 becomes the JSONArray
        // [1,2].
        if (clz.isArray()) {
            JSONArray jsonArray = new JSONArray();
            int length = Array.getLength(object);
            for (int i = 0; i < length; i++) {
                Object element = Array.get(object, i);
                element = toJsonValue(element);
                if (element != null) {
                    jsonArray.put(element);
                }
            }
            return jsonArray;
        }

        // Only List is matched here; other collections, such as a Set, fall through to field
        // reflection and come out as JSONObjects.
        if (isSameOrSubclass(clz, List.class)) {
            JSONArray jsonArray = new JSONArray();
            List<?> list = (List<?>) object;
            int length = list.size();
            for (int i = 0; i < length; i++) {
                Object element = list.get(i);
                element = toJsonValue(element);
                if (element != null) {
                    jsonArray.put(element);
                }
            }
            return jsonArray;
        }
        // Exact class comparison, so a subclass of JSONObject is reflected like any bean instead
        // of being passed through.
        if (clz == JSONObject.class || clz == JSONArray.class) {
            return object;
        }
        try {
            // A class with no KeyName fields gets an empty list, so it serializes as {}.
            List<FieldInfo> fieldInfos = getFieldInfos(clz);
            JsonFieldHandler fieldHandler = null;
            if (isSameOrSubclass(clz, JsonFieldHandler.class)) {
                fieldHandler = (JsonFieldHandler) object;
            }
            JSONObject jo = new JSONObject();
            if (fieldInfos != null && fieldInfos.size() != 0) {
                for (FieldInfo fieldInfo : fieldInfos) {
                    String jsonKey = fieldInfo.jsonKey;
                    if (fieldHandler != null) {
                        // A true result means the handler wrote or deliberately skipped this key,
                        // so the reflected value is not written.
                        if (fieldHandler.serializeField(jsonKey, fieldInfo.field, jo)) {
                            continue;
                        }
                    }
                    // A null field value is left out of the output entirely rather than being
                    // written as "".
                    Object element = fieldInfo.field.get(object);
                    if (element != null) {
                        element = toJsonValue(element);

                        jo.put(jsonKey, element);
                    }
                }
            }
            return jo;
        } catch (Exception e) {
            // Reflection failures, and JSONException from put (for example on a NaN double), reach
            // the caller unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null, not an empty list, for a null array, a null class or a zero-length array.
     * Elements that parse to null are dropped, so [{"a":1}, 5, {"a":2}] parsed as a bean class
     * gives two items: for the 5, optJSONObject returns null and parseObject then returns null.
     */
    public static <T> List<T> parseList(JSONArray jsonArray, Class<T> clz) {
        if (PatchProxy.isSupport(new Object[]{jsonArray, clz}, null, quickRedirect, true, 15364, new Class[]{JSONArray.class, Class.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{jsonArray, clz}, null, quickRedirect, true, 15364, new Class[]{JSONArray.class, Class.class}, List.class);
        }
        if (jsonArray == null || clz == null || jsonArray.length() == 0) {
            return null;
        }
        int length = jsonArray.length();
        List<T> list = new ArrayList<T>(length);
        Object element;
        for (int i = 0; i < length; i++) {
            element = parseArrayElement(clz, jsonArray, i);
            if (element != null) {
                list.add((T) element);
            }
        }

        return list;
    }

    /**
     * Creates the instance by trying, in this order, a public static
     * createInstanceForJson(JSONObject), then the installed instanceFactory, then the no-argument
     * constructor. It then fills fields through fillObject, which also fires the parse listener. A
     * null jsonObject or class gives null.
     */
    public static <T> T parseObject(JSONObject jsonObject, Class<T> clz) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, clz}, null, quickRedirect, true, 15363, new Class[]{JSONObject.class, Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{jsonObject, clz}, null, quickRedirect, true, 15363, new Class[]{JSONObject.class, Class.class}, Object.class);
        }
        if (jsonObject == null || clz == null) {
            return null;
        }
        T instance;
        try {

            ClassInfo classInfo = getClassInfo(clz);

            Method method = null;
            // Bit 2 clear means the factory lookup has not been stored. DEFAULT never has the bit
            // set, so classes without CacheMember repeat the lookup on every call.
            if ((classInfo.flags & 2) == 0) {
                try {
                    // getMethod finds only public methods, inherited ones included.
                    method = clz.getMethod("createInstanceForJson", JSONObject.class);
                } catch (Exception e) {
                    // no factory method, fall back to the instance factory or the default constructor
                }
                if (method != null) {
                    int modifiers = method.getModifiers();
                    // A candidate that is not public and static, or whose return type is not clz
                    // or a subclass of it, is treated as absent.
                    if (!isSameOrSubclass(method.getReturnType(), clz)
                            || !Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers)) {
                        method = null;
                    }
                }
                // DEFAULT is shared by every uncached class, so storing a factory in it would hand
                // one class's factory to another.
                if (classInfo != ClassInfo.DEFAULT) {
                    synchronized (classInfo) {
                        classInfo.factoryMethod = method;
                        classInfo.flags |= 2;
                    }
                }
            } else {
                // Read under the lock that set it, so a flag seen set never comes with a stale
                // null factoryMethod.
                synchronized (classInfo) {
                    method = classInfo.factoryMethod;
                }
            }
            if (method == null) {
                instance = null;
                if (instanceFactory != null) {
                    // A factory may return null to decline, and the no-argument constructor is
                    // then used.
                    instance = (T) instanceFactory.newInstance(clz, jsonObject);
                }
                if (instance == null) {
                    // Needs an accessible no-argument constructor; InstantiationException or
                    // IllegalAccessException is wrapped into a RuntimeException below.
                    instance = clz.newInstance();
                }
            } else {
                // Fields are still filled afterwards, so any value the factory set is overwritten
                // for keys present in the JSON.
                instance = (T) method.invoke(null, jsonObject);
            }

            fillObject(jsonObject, instance);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return instance;
    }

    /**
     * Copies each KeyName field whose key is present in jsonObject into object; fields whose keys
     * are absent keep their current values. callListener decides whether onJsonParsed fires, and
     * it fires even when the class has no annotated fields.
     */
    public static void fillObjectFields(JSONObject jsonObject, Object object, boolean callListener) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, object, new Byte(callListener ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 15362, new Class[]{JSONObject.class, Object.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject, object, new Byte(callListener ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 15362, new Class[]{JSONObject.class, Object.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (jsonObject == null || object == null) {
            return;
        }
        JsonFieldHandler fieldHandler = null;
        JsonParseListener jsonParseListener = null;
        if (isSameOrSubclass(object.getClass(), JsonFieldHandler.class)) {
            fieldHandler = (JsonFieldHandler) object;
        }
        if (isSameOrSubclass(object.getClass(), JsonParseListener.class)) {
            jsonParseListener = (JsonParseListener) object;
        }
        List<FieldInfo> fieldInfos = getFieldInfos(object.getClass());
        if (fieldInfos == null || fieldInfos.size() == 0) {
            if (jsonParseListener != null && callListener) {
                jsonParseListener.onJsonParsed(jsonObject);
            }
            return;
        }
        int size = fieldInfos.size();
        for (int i = 0; i < size; i++) {
            FieldInfo fieldInfo = fieldInfos.get(i);
            String jsonKey = fieldInfo.jsonKey;
            // Missing keys are skipped so that initial values survive; a field whose KeyName value
            // is empty is never read.
            if (!jsonObject.has(jsonKey) || jsonKey == null || jsonKey.length() == 0) {
                continue;
            }
            if (fieldHandler != null) {
                // A true result means the handler consumed this key, so the reflective parsing
                // below does not run for it.
                if (fieldHandler.parseField(jsonKey, fieldInfo.field, jsonObject)) {
                    continue;
                }
            }
            try {
                Class<?> fieldType = fieldInfo.type;
                Object value = null;
                // Arrays and Lists are read with optJSONArray, so a non-array JSON value gives
                // null, and both parsers then return null.
                if (fieldType.isArray()) {
                    value = parseArrayField(jsonObject.optJSONArray(jsonKey), fieldType);
                } else if (isSameOrSubclass(fieldType, List.class)) {
                    value = parseListField(jsonObject.optJSONArray(jsonKey), fieldType, fieldInfo);
                } else {
                    value = parseFieldValue(jsonKey, fieldType, jsonObject);
                }
                // A null result, as from an empty array, an empty list or a nested value that is
                // not an object, leaves the field unchanged; "tags": [] keeps whatever list the
                // field already held.
                if (value != null) {
                    setFieldValue(fieldInfo.field, fieldType, value, object);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Runs only after every field has been set, so the listener sees the fully filled object.
        if (jsonParseListener != null && callListener) {
            jsonParseListener.onJsonParsed(jsonObject);
        }
    }

    /**
     * Always passes callListener true, so callers through this path always get onJsonParsed.
     */
    public static void fillObject(JSONObject jsonObject, Object object) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, object}, null, quickRedirect, true, 15361, new Class[]{JSONObject.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject, object}, null, quickRedirect, true, 15361, new Class[]{JSONObject.class, Object.class}, Void.TYPE);
        } else {
            fillObjectFields(jsonObject, object, true);
        }
    }

    /**
     * Alias of fillObject with no PatchProxy check of its own; the check happens inside
     * fillObject.
     */
    public static void parseFields(JSONObject jsonObject, Object object) {
        fillObject(jsonObject, object);
    }

    /**
     * Alias of fillObject, the same as parseFields.
     */
    public static void parseInto(JSONObject jsonObject, Object object) {
        fillObject(jsonObject, object);
    }

    /**
     * Alias of putJsonString; the PatchProxy check happens inside that method.
     */
    public static String putString(String json, String key, String value) {
        return putJsonString(json, key, value);
    }

    /**
     * Alias of toJsonValue.
     */
    public static Object toJson(Object object) {
        return toJsonValue(object);
    }

    /**
     * Static and shared by every caller; parseObject consults it only when the class has no usable
     * factory method.
     */
    private static JsonInstanceFactory instanceFactory;

    /**
     * Passing null makes parseObject rely on createInstanceForJson or the no-argument constructor
     * alone.
     */
    public static void setInstanceFactory(JsonInstanceFactory f) {
        instanceFactory = f;
    }

    /**
     * String is not included: toJsonValue handles CharSequence before this check, and
     * parseFieldValue treats String in its own branch.
     */
    private static boolean isSimpleType(Class<?> clz) {
        if (PatchProxy.isSupport(new Object[]{clz}, null, quickRedirect, true, 15373, new Class[]{Class.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{clz}, null, quickRedirect, true, 15373, new Class[]{Class.class}, Boolean.TYPE);
        }
        if (clz == null) {
            return false;
        }
        if (clz.isPrimitive() || clz == Long.class || clz == Integer.class ||
                clz == Float.class || clz == Double.class || clz == Character.class ||
                clz == Boolean.class || clz == Short.class || clz == Byte.class) {
            return true;
        }
        return false;
    }

    /**
     * True when the two classes are identical or when hasAncestor finds top among the superclasses
     * of sub or their directly declared interfaces.
     */
    private static boolean isSameOrSubclass(Class<?> sub, Class<?> top) {
        if (PatchProxy.isSupport(new Object[]{sub, top}, null, quickRedirect, true, 15371, new Class[]{Class.class, Class.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{sub, top}, null, quickRedirect, true, 15371, new Class[]{Class.class, Class.class}, Boolean.TYPE);
        }
        if (sub == null || top == null) {
            return false;
        }
        if (sub != top && !hasAncestor(sub, top)) {
            return false;
        }
        return true;
    }

    /**
     * Compares top with the interfaces declared directly by sub and by each of its superclasses,
     * and with each superclass. An interface reached only through another interface's extends
     * clause is not compared, so a class implementing a sub-interface of List does not match List
     * unless List is also declared along its superclass chain.
     */
    private static boolean hasAncestor(Class<?> sub, Class<?> top) {
        if (PatchProxy.isSupport(new Object[]{sub, top}, null, quickRedirect, true, 15372, new Class[]{Class.class, Class.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{sub, top}, null, quickRedirect, true, 15372, new Class[]{Class.class, Class.class}, Boolean.TYPE);
        }
        if (sub == null || top == null) {
            return false;
        }
        Class<?>[] interfaces = sub.getInterfaces();
        if (interfaces != null && interfaces.length > 0) {
            for (Class<?> ifs : interfaces) {
                if (ifs == top) {
                    return true;
                }
            }
        }
        Class<?> superClz = sub.getSuperclass();
        while (superClz != null) {
            if (superClz == top) {
                return true;
            }
            interfaces = superClz.getInterfaces();
            if (interfaces != null && interfaces.length > 0) {
                for (Class<?> ifs : interfaces) {
                    if (ifs == top) {
                        return true;
                    }
                }
            }
            superClz = superClz.getSuperclass();
        }
        return false;
    }

    /**
     * Reads one scalar or nested value with the opt accessors. A missing or unparseable number
     * gives 0, and a numeric string is coerced, so "12" gives 12. Narrowing casts wrap, so 300
     * read for a byte field becomes 44. The boxed result type matches the setter that
     * setFieldValue chooses.
     */
    private static Object parseFieldValue(String jsonKey, Class<?> clz, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonKey, clz, jsonObject}, null, quickRedirect, true, 15367, new Class[]{String.class, Class.class, JSONObject.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{jsonKey, clz, jsonObject}, null, quickRedirect, true, 15367, new Class[]{String.class, Class.class, JSONObject.class}, Object.class);
        }
        try {
            if (clz == int.class || clz == Integer.class) {
                return jsonObject.optInt(jsonKey, 0);
            } else if (clz == long.class || clz == Long.class) {
                return jsonObject.optLong(jsonKey, 0);
            } else if (clz == float.class || clz == Float.class) {
                // Reads as double and narrows, so the result is boxed as Float, the type
                // setFieldValue expects for float fields.
                return (float) jsonObject.optDouble(jsonKey, 0);
            } else if (clz == double.class || clz == Double.class) {
                return jsonObject.optDouble(jsonKey, 0);
            } else if (clz == boolean.class || clz == Boolean.class) {
                return parseBooleanField(jsonKey, jsonObject);
            } else if (clz == char.class || clz == Character.class) {
                return (char) jsonObject.optInt(jsonKey, 0);
            } else if (clz == short.class || clz == Short.class) {
                return (short) jsonObject.optInt(jsonKey, 0);
            } else if (clz == byte.class || clz == Byte.class) {
                return (byte) jsonObject.optInt(jsonKey, 0);
            } else if (clz == String.class) {
                return jsonObject.optString(jsonKey);
            } else if (clz == JSONObject.class) {
                return jsonObject.optJSONObject(jsonKey);
            } else if (clz == JSONArray.class) {
                return jsonObject.optJSONArray(jsonKey);
            } else {
                // Any other class is treated as a nested bean; a value that is not an object gives
                // null here, parseObject returns null, and the field keeps its value.
                JSONObject ob = jsonObject.optJSONObject(jsonKey);
                return parseObject(ob,
                        clz);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void setFieldValue(Field field, Class<?> type, Object value, Object obj) throws Exception {
        if (PatchProxy.isSupport(new Object[]{field, type, value, obj}, null, quickRedirect, true, 15365, new Class[]{Field.class, Class.class, Object.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{field, type, value, obj}, null, quickRedirect, true, 15365, new Class[]{Field.class, Class.class, Object.class, Object.class}, Void.TYPE);
            return;
        }
        // The boxed value must match the branch: parseFieldValue and parseArrayElement produce
        // exactly these wrapper types. Fields of a non-primitive type, wrapper types included, are
        // set with Field.set; primitive fields use setInt and similar.
        if (!type.isPrimitive()) {
            field.set(obj, value);
        } else if (type == int.class || type == Integer.class) {
            // The boxed value must be an Integer here; a value of another wrapper type, possible
            // when KeyType differs from the declared field type, fails the cast.
            field.setInt(obj, (Integer) value);
        } else if (type == long.class || type == Long.class) {
            field.setLong(obj, (Long) value);
        } else if (type == float.class || type == Float.class) {
            field.setFloat(obj, (Float) value);
        } else if (type == double.class || type == Double.class) {
            field.setDouble(obj, (Double) value);
        } else if (type == boolean.class || type == Boolean.class) {
            field.setBoolean(obj, (Boolean) value);
        } else if (type == char.class || type == Character.class) {
            field.setChar(obj, (Character) value);
        } else if (type == short.class || type == Short.class) {
            field.setShort(obj, (Short) value);
        } else if (type == byte.class || type == Byte.class) {
            field.setByte(obj, (Byte) value);
        } else {
            field.set(obj, value);
        }
    }

    /**
     * Builds the list instance: an abstract declared type such as List, whose interface modifiers
     * include abstract, gets an ArrayList, and a concrete type such as LinkedList is created
     * through its public no-argument constructor. The element type comes from ListItemType or else
     * the first generic argument, so List<String> parses Strings and List<List<String>> throws
     * below.
     */
    private static Object parseListField(JSONArray jsonArray, Class<?> clz, FieldInfo info) {
        if (PatchProxy.isSupport(new Object[]{jsonArray, clz, info}, null, quickRedirect, true, 15369, new Class[]{JSONArray.class, Class.class, FieldInfo.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{jsonArray, clz, info}, null, quickRedirect, true, 15369, new Class[]{JSONArray.class, Class.class, FieldInfo.class}, Object.class);
        }
        List<Object> listObj = null;
        if (Modifier.isAbstract(clz.getModifiers())) {
            listObj = new ArrayList<Object>();
        } else {
            try {
                listObj = (List<Object>) clz.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException("You must provide a public access Contructor without params", e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("You must provide a public access Contructor without params", e);
            }
        }
        Type type = info.itemType;
        if (type == null) {
            Type declaredType = info.field.getGenericType();

            if (declaredType instanceof ParameterizedType) {
                Type[] types = ((ParameterizedType) declaredType).getActualTypeArguments();

                if (types.length > 0) {
                    type = types[0];
                }
            }
        }
        // Only a plain, non-List class can be used as the element type; nested generics, type
        // variables, wildcards and lists of lists are refused here.
        if (type instanceof Class && isSameOrSubclass((Class<?>) type, List.class)
                || type instanceof ParameterizedType || type instanceof GenericArrayType
                || type instanceof TypeVariable || type instanceof WildcardType) {
            throw new RuntimeException("field :" + info.field.getName() + ", type:" +
                    info.field.getGenericType() + ", the type is too complex, Please parse " +
                    "it yourself with override method of JsonSerializable#parseSpecialField()");
        }
        // A raw List without ListItemType leaves type null, nothing is added, and the method
        // returns null.
        if (type != null) {
            if (!(type instanceof Class)) {
                return null;
            }
            Class<?> itemClz = (Class<?>) type;
            Object element = null;
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                if (jsonArray.opt(i) == null) {
                    continue;
                }
                element = parseArrayElement(itemClz, jsonArray, i);
                if (element != null) {
                    listObj.add(element);
                }
            }
        }

        // An empty list is returned as null, so fillObjectFields leaves the field's earlier value
        // in place.
        if (listObj != null && listObj.size() > 0) {
            return listObj;
        }
        return null;
    }

    /**
     * A JSON boolean is returned as is. Otherwise optInt with default -1 decides: any value above
     * 0 is true. So 1 and "2" give true, while 0, -3, "yes" and a missing key give false.
     */
    private static boolean parseBooleanField(String jsonKey, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonKey, jsonObject}, null, quickRedirect, true, 15379, new Class[]{String.class, JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{jsonKey, jsonObject}, null, quickRedirect, true, 15379, new Class[]{String.class, JSONObject.class}, Boolean.TYPE);
        }
        try {
            Object obj = jsonObject.opt(jsonKey);
            if (obj instanceof Boolean) {
                return (Boolean) obj;
            }
            int conv = jsonObject.optInt(jsonKey, -1);
            if (conv > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Treats the arguments as alternating key and value pairs: ("a","1","b","2") gives
     * {"a":"1","b":"2"}. A null, empty or odd-length argument list gives {}. If put fails, for
     * example on a null key, the error is printed and the pairs already added are kept.
     */
    public static JSONObject createJsonObject(String... keyValues) {
        if (PatchProxy.isSupport(new Object[]{keyValues}, null, quickRedirect, true, 15385, new Class[]{String[].class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{keyValues}, null, quickRedirect, true, 15385, new Class[]{String[].class}, JSONObject.class);
        }
        JSONObject jsonObject = new JSONObject();

        try {
            if (keyValues != null && keyValues.length > 0 && keyValues.length % 2 == 0) {
                for (int i = 0; i < keyValues.length; i += 2) {
                    jsonObject.put(keyValues[i], keyValues[i + 1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Same rules as parseBooleanField, applied to one array index: true for JSON true or a value
     * whose optInt is above 0.
     */
    private static boolean parseBooleanElement(JSONArray jsonArray, int i) {
        if (PatchProxy.isSupport(new Object[]{jsonArray, new Integer(i)}, null, quickRedirect, true, 15380, new Class[]{JSONArray.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{jsonArray, new Integer(i)}, null, quickRedirect, true, 15380, new Class[]{JSONArray.class, Integer.TYPE}, Boolean.TYPE);
        }
        try {
            Object obj = jsonArray.opt(i);
            if (obj instanceof Boolean) {
                return (Boolean) obj;
            }
            int conv = jsonArray.optInt(i, -1);
            if (conv > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Parses each element into a temporary list, then copies the elements into a new array sized
     * to the non-null results, so a dropped element shifts later elements down. Array.set unboxes
     * into primitive component types, so [1,2] for an int[] field gives int[]{1,2}. A null or
     * fully dropped array gives null.
     */
    private static Object parseArrayField(JSONArray jsonArray, Class<?> clz) {
        if (PatchProxy.isSupport(new Object[]{jsonArray, clz}, null, quickRedirect, true, 15368, new Class[]{JSONArray.class, Class.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{jsonArray, clz}, null, quickRedirect, true, 15368, new Class[]{JSONArray.class, Class.class}, Object.class);
        }
        Class<?> compType = clz.getComponentType();
        Object element;
        final int length = jsonArray == null ? 0 : jsonArray.length();
        List<Object> list = new ArrayList<Object>();
        for (int j = 0; j < length; j++) {
            if (jsonArray.opt(j) == null) {
                continue;
            }
            element = parseArrayElement(compType, jsonArray, j);
            if (element != null) {
                list.add(element);
            }
        }
        if (list.size() == 0) {
            return null;
        }

        Object array = Array.newInstance(compType, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    /**
     * Mirrors parseFieldValue for one array index, with one difference: a non-numeric element
     * gives 0 for the integer types but NaN for float and double, because JSONArray.optDouble(int)
     * defaults to NaN.
     */
    private static Object parseArrayElement(Class<?> type, JSONArray jsonArray, int i) {
        if (PatchProxy.isSupport(new Object[]{type, jsonArray, new Integer(i)}, null, quickRedirect, true, 15370, new Class[]{Class.class, JSONArray.class, Integer.TYPE}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{type, jsonArray, new Integer(i)}, null, quickRedirect, true, 15370, new Class[]{Class.class, JSONArray.class, Integer.TYPE}, Object.class);
        }
        if (type == int.class || type == Integer.class) {
            return jsonArray.optInt(i);
        } else if (type == long.class || type == Long.class) {
            return jsonArray.optLong(i);
        } else if (type == float.class || type == Float.class) {
            return (float) jsonArray.optDouble(i);
        } else if (type == double.class || type == Double.class) {
            return jsonArray.optDouble(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return parseBooleanElement(jsonArray, i);
        } else if (type == char.class || type == Character.class) {
            return (char) jsonArray.optInt(i);
        } else if (type == short.class || type == Short.class) {
            return (short) jsonArray.optInt(i);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) jsonArray.optInt(i);
        } else if (type == String.class) {
            return jsonArray.optString(i);
        } else if (type == JSONObject.class) {
            return jsonArray.optJSONObject(i);
        } else if (type == JSONArray.class) {
            return jsonArray.optJSONArray(i);
        } else if (type.isArray() || isSameOrSubclass(type, List.class)) {
            throw new RuntimeException("Not support array or List with level >1 ! (即不支持多维数组)");
        } else {
            // A non-object element gives null here, parseObject returns null, and callers drop the
            // element.
            JSONObject json = jsonArray.optJSONObject(i);
            return parseObject(json, type);
        }
    }

    /**
     * toJsonString(null) yields "" because toJsonValue maps null to "", and a bean yields the text
     * of its JSONObject.
     */
    public static String toJsonString(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, null, quickRedirect, true, 15366, new Class[]{Object.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{object}, null, quickRedirect, true, 15366, new Class[]{Object.class}, String.class);
        }
        Object value = toJsonValue(object);
        return value != null ? value.toString() : null;
    }

    /**
     * Returns "" for an empty json or key, and "" with a printed stack trace for text that does
     * not parse. Otherwise optString gives "" for a missing key and the string form of other
     * values, so {"n":5} with key n gives "5".
     */
    public static String getJsonString(String json, String key) {
        if (PatchProxy.isSupport(new Object[]{json, key}, null, quickRedirect, true, 15383, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{json, key}, null, quickRedirect, true, 15383, new Class[]{String.class, String.class}, String.class);
        }
        String value = "";
        if (StringUtils.isEmpty(json) || StringUtils.isEmpty(key)) {
            return value;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            value = jsonObject.optString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns json unchanged when any argument is empty or the text does not parse. Otherwise it
     * returns the re-serialized object with key set, replacing any earlier value, so {"a":1} with
     * b and x gives text holding both "a":1 and "b":"x".
     */
    public static String putJsonString(String json, String key, String value) {
        if (PatchProxy.isSupport(new Object[]{json, key, value}, null, quickRedirect, true, 15384, new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{json, key, value}, null, quickRedirect, true, 15384, new Class[]{String.class, String.class, String.class}, String.class);
        }
        if (!StringUtils.isEmpty(json) && !StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.put(key, value);

                return jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Classes without CacheMember all map to the shared DEFAULT, which getFieldInfos and
     * parseObject recognise by identity and never write to.
     */
    private static ClassInfo getClassInfo(Class<?> clz) {
        if (PatchProxy.isSupport(new Object[]{clz}, null, quickRedirect, true, 15375, new Class[]{Class.class}, ClassInfo.class)) {
            return (ClassInfo) PatchProxy.accessDispatch(new Object[]{clz}, null, quickRedirect, true, 15375, new Class[]{Class.class}, ClassInfo.class);
        }
        // classInfoCache is a plain HashMap, so every read and insert happens under its lock,
        // and each class is inserted once.
        ClassInfo classInfo;
        synchronized (classInfoCache) {
            classInfo = classInfoCache.get(clz);
            if (classInfo == null) {
                if (!clz.isAnnotationPresent(CacheMember.class)) {
                    classInfo = ClassInfo.DEFAULT;
                } else {
                    classInfo = new ClassInfo();
                }
                classInfoCache.put(clz, classInfo);
            }
        }
        return classInfo;
    }

    /**
     * For DEFAULT the class is rescanned on every call. For a cached class, fieldInfos and flags
     * are read together under its lock; if bit 1 is clear, the class is scanned outside the lock
     * and the result stored with the bit set. Two threads can both find the bit clear and scan,
     * and the list written last is kept.
     */
    private static List<FieldInfo> getFieldInfos(Class<?> clz) {
        if (PatchProxy.isSupport(new Object[]{clz}, null, quickRedirect, true, 15377, new Class[]{Class.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{clz}, null, quickRedirect, true, 15377, new Class[]{Class.class}, List.class);
        }
        ClassInfo classInfo = getClassInfo(clz);
        List<FieldInfo> fieldInfos = null;
        if (classInfo == ClassInfo.DEFAULT) {
            fieldInfos = collectFieldInfos(clz, true);

        } else {
            int flags;
            synchronized (classInfo) {
                fieldInfos = classInfo.fieldInfos;
                flags = classInfo.flags;
            }
            if ((flags & 1) <= 0) {
                fieldInfos = collectFieldInfos(clz, true);
                synchronized (classInfo) {
                    classInfo.fieldInfos = fieldInfos;
                    classInfo.flags |= 1;
                }
            }
        }
        return fieldInfos;
    }

    /**
     * Walks clz and then each superclass up to Object, adding subclass fields before inherited
     * ones. If a subclass and its superclass both map the same key, fillObjectFields sets both
     * fields, and in toJsonValue the inherited field, put later, wins.
     */
    private static List<FieldInfo> collectFieldInfos(Class<?> clz, boolean checkKeyName) {
        if (PatchProxy.isSupport(new Object[]{clz, new Byte(checkKeyName ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 15378, new Class[]{Class.class, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{clz, new Byte(checkKeyName ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 15378, new Class[]{Class.class, Boolean.TYPE}, List.class);
        }
        List<FieldInfo> list = new ArrayList<FieldInfo>();

        while (clz != null && clz != Object.class) {
            Field[] fields = clz.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    // && binds tighter than ||, so with checkKeyName false every declared field is
                    // taken, static ones included; every call shown passes true.
                    if (!checkKeyName || field.isAnnotationPresent(KeyName.class)
                            && !Modifier.isStatic(field.getModifiers()) && !field.isEnumConstant()) {
                        // Lets private and protected fields be read by toJsonValue and written by
                        // setFieldValue without IllegalAccessException.
                        field.setAccessible(true);
                        FieldInfo fieldInfo = new FieldInfo();
                        fieldInfo.field = field;
                        if (field.isAnnotationPresent(KeyName.class)) {
                            fieldInfo.jsonKey = field.getAnnotation(KeyName.class).value();
                        }
                        if (field.isAnnotationPresent(KeyType.class)) {
                            fieldInfo.type = field.getAnnotation(KeyType.class).value();
                        } else {
                            fieldInfo.type = field.getType();
                        }

                        if (field.isAnnotationPresent(ListItemType.class)) {
                            fieldInfo.itemType = field.getAnnotation(ListItemType.class).value();
                        }
                        list.add(fieldInfo);
                    }
                }
            }
            clz = clz.getSuperclass();
        }
        return list;

    }

}
