/*
 * Reads an XML property list into nested HashMaps and ArrayLists and keeps the result in one
 * static map guarded by the class lock. parse walks the pull-parser events, keeping a stack of
 * enclosing dicts. It merges the result into plist through store and sets AdManager.dataReady true
 * only when it reaches the closing plist tag. Otherwise it drops the stored map and sets the flag
 * false. getString and getMap read entries by dotted path through lookup, and putString/putObject
 * add entries directly.
 */
package com.ads.display;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

public class PlistParser
{
    /**
     * Null until the first store or put, and null again after an incomplete parse.
     */
    static HashMap plist;

    public static void load(InputStream inputStream)
    {
        // A null stream changes neither plist nor dataReady.
        if (inputStream != null)
        {
            parse(inputStream);
        }
    }

    static synchronized String getString(String str)
    {
        // Throws ClassCastException if the entry is not a String, for example a value read from an
        // integer tag.
        return (String) lookup(str);
    }

    static synchronized HashMap getMap(String str)
    {
        Object obj = lookup(str);

        if (obj instanceof HashMap)
        {
            // Returns the stored map itself, not a copy.
            return (HashMap) obj;
        }

        return null;
    }

    static void parse(InputStream inputStream)
    {
        XmlPullParser parser = Xml.newPullParser();

        try
        {
            parser.setInput(inputStream, null);

            int parserState = parser.getEventType();

            Stack stack = new Stack();
            // Built separately and merged only on success, so plist never holds a half-parsed
            // document.
            HashMap localPlist = new HashMap(); 
            // Only the most recently opened array is tracked; arrayEndDepth is that array tag's
            // depth.
            boolean inArray = false;
            boolean ok = false;
            int arrayEndDepth = 0;
            // The last key read. It stays set until the next key, so a value without its own key
            // is stored under the previous one.
            String key = null;
            HashMap map = null;
            ArrayList array = null;

            while ((parserState != XmlPullParser.END_DOCUMENT) && (ok == false))
            {
                switch (parserState)
                {
                    case (XmlPullParser.START_DOCUMENT):
                        break;

                    case (XmlPullParser.START_TAG):

                        String name = parser.getName();

                        if (name.equalsIgnoreCase("dict"))
                        {
                            // A dict before any key is the root and fills localPlist itself.
                            if (key == null)
                            {
                                localPlist.clear();
                                map = localPlist;

                                break;
                            }

                            HashMap tempMap = null;

                            // A dict inside an array becomes a new array element. The current map
                            // is pushed so the closing dict returns to it.
                            if (inArray == true)
                            {
                                tempMap = new HashMap();

                                array.add(tempMap);
                                
                                stack.push(map);

                                map = tempMap;

                                break;
                            }

                            tempMap = new HashMap();

                            map.put(key, tempMap);

                            stack.push(map);

                            map = tempMap;

                            break;
                        }
                        else if (name.equalsIgnoreCase("key"))
                        {
                            key = parser.nextText();

                            if (key.equalsIgnoreCase("error"))
                            {
                                ok = false;
                            }

                            break;
                        }
                        else if (name.equalsIgnoreCase("integer"))
                        {
                            // A non-numeric integer throws NumberFormatException. parse then ends
                            // in the catch with plist and dataReady unchanged.
                            map.put(key, new Integer(parser.nextText()));

                            break;
                        }
                        else if (name.equalsIgnoreCase("string"))
                        {
                            // Strings directly inside the array are one level deeper than the
                            // array tag. An array at depth 3 takes strings at depth 4, while a
                            // string in a dict inside that array (depth 5) goes into that dict
                            // under key.
                            if ((inArray == true) && ((parser.getDepth()) == (arrayEndDepth + 1)))
                            {
                                array.add(parser.nextText());                                
                            }
                            else
                            {
                                map.put(key, parser.nextText());
                            }

                            break;
                        }
                        else if (name.equalsIgnoreCase("array"))
                        {
                            array = new ArrayList();
                            // Stored under the current key before it is filled. The array variable
                            // is not stacked, so opening another array replaces it.
                            map.put(key, array);
                            inArray = true;

                            arrayEndDepth = parser.getDepth();
                        }

                        break;

                    case (XmlPullParser.END_TAG):
                        name = parser.getName();

                        if (name.equalsIgnoreCase("dict"))
                        {
                            // Closing the root dict finds the stack empty and leaves map as it is.
                            if (!stack.empty())
                            {
                                map = (HashMap) stack.pop();
                            }

                            break;
                        }
                        else if (name.equalsIgnoreCase("array"))
                        {
                            inArray = false;
                            array = null;

                            break;
                        }
                        else if (name.equalsIgnoreCase("plist"))
                        {
                            // Reaching the closing plist tag is the only success signal, and it
                            // also stops the loop.
                            ok = true;
                        }

                        break;

                    default:
                        break;

                }
                parserState = parser.next();
            }
            if (ok == true)
            {
                store(localPlist);
                // Set after store, so a reader that sees true finds the merged data.
                AdManager.dataReady.getAndSet(true);
            }
            else
            {
                localPlist.clear();
                synchronized (PlistParser.class)
                {
                    // A failed parse removes all entries, including those added with
                    // putString/putObject.
                    plist = null;
                }
                AdManager.dataReady.getAndSet(false);
            }
        }
        catch (Exception e)
        {
            // An exception leaves plist and dataReady as they were.
            e.printStackTrace();
        }
    }

    /**
     * An existing map takes the new top-level entries over its own, so values stored since and
     * not in the new map stay. Otherwise the top-level entries are copied into a new map.
     */
    static synchronized void store(HashMap map)
    {
        if (plist != null)
        {
            plist.putAll(map);
        }
        else
        {
            plist = new HashMap(map);
        }
    }

    /**
     * Dotted keys walk nested maps. With a→{b→"x"}, "a.b" returns "x"; a missing segment returns
     * null. If every segment is a map, the last one is returned. Callers hold the class lock.
     */
    static Object lookup(String str)
    {
        // The dot is escaped because split takes a regular expression.
        String[] keyTree = str.split("\\.");
        HashMap searchMap = null;
        Object obj = null;

        // A key without a dot skips the walk and is a plain top-level get; for example, "a"
        // returns plist.get("a").
        if (keyTree.length > 1 && plist != null)
        {
            searchMap = plist;

            for (int i = 0; i < keyTree.length; i++)
            {
                obj = searchMap.get(keyTree[i]);

                if (obj instanceof HashMap)
                {
                    searchMap = (HashMap) obj;
                }
                else
                {
                    // The walk stops at the first non-map, so with a→{b→"x"}, "a.b.c" also returns
                    // "x".
                    return obj;
                }
            }
            return obj;
        }

        if (plist != null)
        {
            obj = plist.get(str);
        }
        else
        {
            obj = null;
        }

        return obj;
    }

    static synchronized void putString(String key, String val)
    {
        // Created lazily. Entries added here survive later successful parses unless the new plist
        // has the same top-level key.
        if (plist == null)
        {
            plist = new HashMap();
        }

        plist.put(key, val);
    }

    static synchronized void putObject(String key, Object obj)
    {
        if (plist == null)
        {
            plist = new HashMap();
        }

        plist.put(key, obj);
    }

}
