/*
 * Builds reflection-based adapters for class types. Given a type token, it gathers the declared
 * fields of the class and of each superclass up to Object. It keeps those the excluder lets
 * through in at least one direction and maps every serialized name to a new r built from the
 * field. That map, with the object constructor from constructorConstructor, goes into a new s.
 * Interfaces get an empty map, and types not assignable to Object get no adapter.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.j;
import com.google.gson.jpush.k;
import com.google.gson.jpush.internal.af;
import com.google.gson.jpush.internal.f;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q
  implements am
{
  private static final String DECODED_TEXT;
  final f constructorConstructor;
  private final j fieldNamingPolicy;
  private final com.google.gson.jpush.internal.s excluder;

  // XOR-decodes the obfuscated literal with a repeating five-value key
  static
  {
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
      case 0:
        key = 56;
        break;
      case 1:
        key = 125;
        break;
      case 2:
        key = 111;
        break;
      case 3:
        key = 51;
        break;
      default:
        key = 25;
        break;
      }
      chars[i] = (char)(key ^ chars[i]);
    }
    DECODED_TEXT = new String(chars).intern();
  }

  public q(f constructorConstructor, j fieldNamingPolicy, com.google.gson.jpush.internal.s excluder)
  {
    this.constructorConstructor = constructorConstructor;
    this.fieldNamingPolicy = fieldNamingPolicy;
    this.excluder = excluder;
  }

  /**
   * Returns true when the field takes part in the given direction, that is, when neither the
   * excluder's check on the field's type nor its check on the field itself returns true.
   */
  private boolean excludeField(Field f, boolean serialize)
  {
    com.google.gson.jpush.internal.s localExcluder = this.excluder;
    return (!localExcluder.a(f.getType(), serialize)) && (!localExcluder.a(f, serialize));
  }

  /**
   * Without the c annotation, the naming policy supplies the only name. With it, c.a() comes
   * first, followed by each string from c.b().
   */
  private List<String> getFieldNames(Field f) {
    j fieldNamingPolicy = this.fieldNamingPolicy;
    com.google.gson.jpush.annotations.c serializedName = f.getAnnotation(com.google.gson.jpush.annotations.c.class);
    List<String> fieldNames = new LinkedList<>();
    if (serializedName == null) {
      fieldNames.add(fieldNamingPolicy.a(f));
    } else {
      fieldNames.add(serializedName.a());
      String[] arr$ = serializedName
        .b();
      for (String str : arr$)
        fieldNames.add(str);
    }

    return fieldNames;
  }

  /**
   * Prefers the adapter that g.a picks from the field's b annotation. It falls back to the
   * context's adapter for the field type when there is no annotation or g.a returns null.
   */
  static al createFieldAdapter(q fieldAdapterFactory, k context, Field field, com.google.gson.jpush.a.a ftype)
  {
    al typeAdapter = null;
    com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
    if (annotation != null) {
      typeAdapter = g.a(fieldAdapterFactory.constructorConstructor, context, ftype, annotation);
    }
    if (typeAdapter == null) {
      typeAdapter = context.a(ftype);
    }

    return typeAdapter;
  }

  private Map<String, t> getBoundFields(k context, com.google.gson.jpush.a.a<?> type, Class<?> raw)
  {
    Map<String, t> result = new LinkedHashMap<>();
    // An interface yields an empty map without its fields being scanned.
    if (raw.isInterface()) {
      return result;
    }

    Type declaredType = type.b();
    while (raw != Object.class) {
      Field[] fields = raw.getDeclaredFields();
      int i = 0; for (int len = fields.length; i < len; i++) {
        Field field = fields[i];

        boolean serialize = excludeField(field, true);
        boolean deserialize = excludeField(field, false);
        // A field excluded in both directions is skipped and never made accessible.
        if ((serialize) || (deserialize)) {
          field.setAccessible(true);
          Type fieldType = com.google.gson.jpush.internal.b.a(type.b(), raw, field.getGenericType());
          List<String> fieldNames = getFieldNames(field);
          t previous = null;
          int j = 0; for (int size = fieldNames.size(); j < size; j++) {
            String name = fieldNames.get(j);
            // Names after the first may deserialize but are never used to serialize.
            if (j != 0)
            {
              serialize = false;
            }
            com.google.gson.jpush.a.a fieldTypeTokenType = com.google.gson.jpush.a.a.a(fieldType);
            boolean isPrimitive = af.a((Type) fieldTypeTokenType.a());

            // put returns the entry a name displaced, and previous keeps the first such entry.
            // Because result spans the whole hierarchy, a subclass field and a superclass field
            // with the same name also collide and end in the exception below.
            t existing = result.put(name, new r(this, name, serialize, deserialize, context, field, fieldTypeTokenType, isPrimitive));
            if (previous == null) {
              previous = existing;
            }
          }
          if (previous != null)
            throw new IllegalArgumentException(new StringBuilder().append(declaredType).append(DECODED_TEXT).append(previous.g).toString());
        }
      }
      type = com.google.gson.jpush.a.a.a(com.google.gson.jpush.internal.b.a(type.b(), raw, raw.getGenericSuperclass()));
      raw = type.a();
    }

    return result;
  }

  @Override
  public final <T> al<T> a(k context, com.google.gson.jpush.a.a<T> type)
  {
    // Only types assignable to Object get an adapter; a primitive class such as int.class yields
    // null.
    Class<? super T> raw = type.a();if (!Object.class.isAssignableFrom(raw)) {
      return null;
    }
    return new s<>(this.constructorConstructor.a(type), getBoundFields(context, type, raw), (byte) 0);
  }
}
