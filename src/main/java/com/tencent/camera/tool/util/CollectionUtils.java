/*
 * Varargs helpers that build maps from alternating key and value arguments and lists from all
 * arguments, plus null-tolerant emptiness checks.
 */
package com.tencent.camera.tool.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CollectionUtils
{
    /**
     * ConcurrentHashMap throws NullPointerException on a null key or value.
     */
    public static final Map concurrentMapOf(Object... items)
    {
        return fillMap(new ConcurrentHashMap(), items);
    }

    /**
     * Pairs items by position; a null array leaves the map unchanged, a trailing unpaired item is
     * ignored and a repeated key keeps its last value, e.g. a,1,b,2,c gives {a=1, b=2}.
     */
    public static final Map fillMap(Map map, Object... items)
    {
        if (items != null)
            for (int i = 1; i < items.length; i += 2)
                map.put(items[(i - 1)], items[i]);
        return map;
    }

    public static final Map hashMapOf(Object... items)
    {
        return fillMap(new HashMap(), items);
    }

    public static final List listOf(Object... items)
    {
        return fillList(new ArrayList(), items);
    }

    public static final List fillList(List list, Object... items)
    {
        if (items != null)
        {
            int i = items.length;
            for (int j = 0; j < i; j++)
            {
                Object item = items[j];
                list.add(item);
            }
        }
        return list;
    }

    public static final boolean hasNoArgs(Object... items)
    {
        return (items == null) || (items.length < 1);
    }

    public static final boolean isEmpty(Collection collection)
    {
        if (collection == null)
            return true;
        return collection.isEmpty();
    }
}
