/*
 * Builds a tree of catalog entries in which each node wraps one CatalogItem and an optional list
 * of child nodes, created by addChild on first use. toString walks the tree depth-first and
 * renders it as nested JSON text, so a whole catalog can be emitted from its top node. As in the
 * item class, each method first defers to the static Interceptable and runs its plain body only
 * when that returns null.
 */
package com.baidu.wenku.bdreader.plugin.catalog;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.LinkedList;

public class CatalogNode {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Stays null until the first addChild, so getChildren returns null for a node that never had a
     * child; hasChildren treats null and empty the same.
     */
    public LinkedList<CatalogNode> children;
    public CatalogItem item;

    public CatalogNode() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    public LinkedList<CatalogNode> getChildren() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) ? this.children : (LinkedList) invokeV.objValue;
    }

    public void addChild(CatalogNode child) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, child) == null) {
            if (this.children == null) {
                this.children = new LinkedList<>();
            }
            this.children.add(child);
        }
    }

    public void setItem(CatalogItem item) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, item) == null) {
            this.item = item;
        }
    }

    public CatalogItem getItem() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) ? this.item : (CatalogItem) invokeV.objValue;
    }

    public boolean isRoot() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048581, this)) != null) {
            return invokeV.booleanValue;
        }
        // Requires item to be set; a node counts as root when its item's type is negative, so type
        // -1 is a root and type 0 is not.
        return this.item.getType() < 0;
    }

    public boolean hasChildren() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048578, this)) != null) {
            return invokeV.booleanValue;
        }
        LinkedList<CatalogNode> children = this.children;
        return children != null && children.size() > 0;
    }

    @Override
    public String toString() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048582, this)) != null) {
            return (String) invokeV.objValue;
        }
        // String.valueOf turns a null title into the text null before escaping; the destination's
        // string form is placed inside quotes as is, so an Integer 5 becomes "5".
        String jsonString = "{\"type\":" + this.item.getType() + ",\"title\":\"" + escapeJson(String.valueOf(this.item.getTitle())) + "\",\"destination\":\"" + this.item.getDestination() + "\",\"children\":[";
        if (hasChildren()) {
            // Children are rendered by recursive toString calls joined by commas; e.g. a root of
            // type -1 titled Book with no destination and one child of type 0 titled Ch1 with
            // destination 3 gives
            // {"type":-1,"title":"Book","destination":"null","children":[{"type":0,"title":"Ch1","destination":"3","children":[]}]}.
            for (int i = 0; i < this.children.size(); i++) {
                if (i > 0) {
                    jsonString = jsonString + ",";
                }
                jsonString = jsonString + this.children.get(i).toString();
            }
        }
        return jsonString + "]}";
    }

    private static String escapeJson(String s) {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again: a"b becomes a\"b and a\b becomes a\\b.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
