/*
 * Turns chart data into an HTML script snippet that draws a chart with the jQuery Highcharts
 * plugin inside the element whose id is the chart id. A Builder collects the id, the type, the
 * category labels and a map from series name to value strings, and build copies them into a new
 * instance. toScript then picks one of four private generators by type. Each generator joins fixed
 * option text with names escaped by escapeJs and values written by jsNumber, walking the map in
 * its own iteration order, so the series order in the chart follows the map's ordering.
 */
package com.baidu.wenku.officepoimodule.office.model.excelx;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChartScript {
    private String chartId;
    private ChartType chartType;
    /**
     * X-axis labels for the bar, column and line charts, matched by position to each series'
     * values; pie charts ignore them, and null gives an empty axis list.
     */
    private List<String> categories;
    /**
     * Maps each series name to its values as strings; pie charts read only the first value of each
     * list, while the other types emit every value in order.
     */
    private Map<String, List<String>> data;

    public enum ChartType {
        /**
         * Bar renders as a vertical column chart and BasicBar as a horizontal bar chart; the
         * ChartType constant has no generator, so toScript returns an empty string for it.
         */
        Bar, Line, Pie, ChartType, BasicBar
    }

    /**
     * Private so that instances come only from Builder.build.
     */
    private ChartScript() {
    }

    public String toScript() {
        // Categories may be null, but a missing id, type or data map gives an empty string rather
        // than a partial script.
        if (chartId == null || chartType == null || data == null) {
            return "";
        }

        switch (chartType) {
            case Bar:
                return buildColumnScript();
            case BasicBar:
                return buildBarScript();
            case Pie:
                return buildPieScript();
            case Line:
                return buildLineScript();
            default:
                return "";
        }
    }

    // Escapes text placed inside a single-quoted JavaScript string of an inline script
    private static String escapeJs(String text) {
        // String.valueOf turns null into the text null instead of failing. Backslashes are doubled
        // first so that the backslashes added by the later replacements are not doubled again; for
        // example it'b becomes it\'b, and a name containing </script> becomes <\/script>, which
        // cannot end the surrounding script element.
        return String.valueOf(text)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\r", "\\r")
                .replace("\n", "\\n")
                .replace("</", "<\\/");
    }

    // Writes a chart value as a JavaScript number literal, or null when it is not numeric
    private static String jsNumber(String value) {
        if (value == null) {
            return "null";
        }
        // Any text that Double.parseDouble accepts is normalised, so 12 becomes 12.0 and 1e3
        // becomes 1000.0, while text such as abc falls to the catch and becomes null.
        try {
            return String.valueOf(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return "null";
        }
    }

    /**
     * Emits the pie script directly rather than inside a $(function(){...}) ready callback like
     * the other generators, so it runs as soon as the script element is parsed.
     */
    private String buildPieScript() {
        StringBuilder builder = new StringBuilder();
        builder.append("<script>\n");
        builder.append("$('#" + escapeJs(chartId) + "').highcharts({\n");
        builder.append("title: {\n" +
                "text: ''\n" +
                "},");
        builder.append("       tooltip: {\n" +
                "    \t    pointFormat: '{series.name}: <b>{point.percentage:.1f}%</b>'\n" +
                "        },\n" +
                "        plotOptions: {\n" +
                "            pie: {\n" +
                "                dataLabels: {\n" +
                "                    format: '<b>{point.name}</b>: {point.percentage:.1f} %'\n" +
                "                }\n" +
                "            }\n" +
                "        },\n");
        builder.append("series: [{\n");
        builder.append("type:'pie',\n");
        builder.append("data:[\n");
        Set<String> keys = this.data.keySet();
        for (String key : keys) {
            // Each entry becomes a [name, value] pair built from the first element of its list, so
            // every list must be non-null with at least one element or this line throws; a
            // trailing comma follows every pair, including the last.
            builder.append("['" + escapeJs(key) + "'," + jsNumber(this.data.get(key).get(0)) + "],\n");
        }
        builder.append("]\n").append("}]\n")
                .append("});\n")
                .append("</script>\n");
        return builder.toString();
    }

    /**
     * Builds a horizontal bar chart; apart from the chart type 'bar' it matches buildLineScript,
     * which writes no chart block, and buildColumnScript, which adds a shared HTML tooltip and
     * column padding.
     */
    private String buildBarScript() {
        StringBuilder builder = new StringBuilder();
        builder.append("<script>\n");
        builder.append("$(function () {\n");
        builder.append("$('#" + escapeJs(chartId) + "').highcharts({\n");
        builder.append("chart: {\n type: 'bar'\n},\n");
        builder.append("title: {\n" +
                "text: ''\n" +
                "},");
        builder.append("xAxis: {\n");
        builder.append("categories:[");
        // The null check sits in the loop condition, so a null category list produces an empty
        // categories array instead of throwing.
        for (int i = 0; categories != null && i < categories.size(); i++) {
            builder.append("'" + escapeJs(categories.get(i)) + "',");
        }
        builder.append("]\n");
        builder.append("},\n");
        builder.append("yAxis: {\n" +
                "title: {\n" +
                "text: ''\n" +
                "}\n" +
                "},");

        builder.append("        legend: {\n" +
                "            layout: 'vertical',\n" +
                "            align: 'right',\n" +
                "            verticalAlign: 'middle',\n" +
                "            borderWidth: 0\n" +
                "        },\n");
        builder.append("series: [\n");
        Set<String> keys = this.data.keySet();
        // One series object per map entry; a null value list throws at dataSet.size(), while an
        // empty list gives a series with no points.
        for (String key : keys) {
            builder.append("{ name:'" + escapeJs(key) + "',\n");
            builder.append("data:[");
            List<String> dataSet = this.data.get(key);
            for (int k = 0; k < dataSet.size(); k++) {
                builder.append(jsNumber(dataSet.get(k)));
                builder.append(",");
            }
            builder.append("]\n");
            builder.append("},\n");
        }
        // Closes the series array, then the options object, then the ready callback; the pie
        // generator has one closer fewer because it has no callback.
        builder.append("]")
                .append("});\n")
                .append("});\n")
                .append("</script>\n");
        return builder.toString();
    }

    /**
     * Builds a line chart; no chart block is written, so the chart's default series type applies.
     */
    private String buildLineScript() {
        StringBuilder builder = new StringBuilder();
        builder.append("<script>\n");
        builder.append("$(function () {\n");
        builder.append("$('#" + escapeJs(chartId) + "').highcharts({\n");
        builder.append("title: {\n" +
                "text: ''\n" +
                "},");
        builder.append("xAxis: {\n");
        builder.append("categories:[");
        for (int i = 0; categories != null && i < categories.size(); i++) {
            builder.append("'" + escapeJs(categories.get(i)) + "',");
        }
        builder.append("]\n");
        builder.append("},\n");
        builder.append("yAxis: {\n" +
                "title: {\n" +
                "text: ''\n" +
                "}\n" +
                "},");

        builder.append("        legend: {\n" +
                "            layout: 'vertical',\n" +
                "            align: 'right',\n" +
                "            verticalAlign: 'middle',\n" +
                "            borderWidth: 0\n" +
                "        },\n");
        builder.append("series: [\n");
        Set<String> keys = this.data.keySet();
        for (String key : keys) {
            builder.append("{ name:'" + escapeJs(key) + "',\n");
            builder.append("data:[");
            List<String> dataSet = this.data.get(key);
            for (int k = 0; k < dataSet.size(); k++) {
                builder.append(jsNumber(dataSet.get(k)));
                builder.append(",");
            }
            builder.append("]\n");
            builder.append("},\n");
        }
        builder.append("]")
                .append("});\n")
                .append("});\n")
                .append("</script>\n");
        return builder.toString();
    }

    /**
     * Builds the chart for ChartType.Bar, rendered as vertical columns.
     */
    private String buildColumnScript() {
        StringBuilder builder = new StringBuilder();
        builder.append("<script>\n");
        builder.append("$(function () {\n");
        builder.append("$('#" + escapeJs(chartId) + "').highcharts({\n");
        builder.append("chart: {\n type: 'column'\n},\n");
        builder.append("title: {\n" +
                "text: ''\n" +
                "},");
        builder.append("xAxis: {\n");
        builder.append("categories:[");
        for (int i = 0; categories != null && i < categories.size(); i++) {
            builder.append("'" + escapeJs(categories.get(i)) + "',");
        }
        builder.append("]\n");
        builder.append("},\n");
        builder.append("yAxis: {\n" +
                "title: {\n" +
                "text: ''\n" +
                "}\n" +
                "},");
        // The shared tooltip lists the value of every series for the hovered category in one HTML
        // table, each value shown to one decimal place.
        builder.append("        tooltip: {\n" +
                "            headerFormat: '<span style=\"font-size:10px\">{point.key}</span><table><tbody>',\n" +
                "            pointFormat: '<tr><td style=\"color:{series.color};padding:0\">{series.name}: </td>' +\n" +
                "                '<td style=\"padding:0\"><b>{point.y:.1f} mm</b></td></tr>',\n" +
                "            footerFormat: '</tbody></table>',\n" +
                "            shared: true,\n" +
                "            useHTML: true\n" +
                "        },\n" +
                "        plotOptions: {\n" +
                "            column: {\n" +
                "                pointPadding: 0.2,\n" +
                "                borderWidth: 0\n" +
                "            }\n" +
                "        },\n");
        builder.append("        legend: {\n" +
                "            layout: 'vertical',\n" +
                "            align: 'right',\n" +
                "            verticalAlign: 'middle',\n" +
                "            borderWidth: 0\n" +
                "        },\n");
        builder.append("series: [\n");
        Set<String> keys = this.data.keySet();
        for (String key : keys) {
            builder.append("{ name:'" + escapeJs(key) + "',\n");
            builder.append("data:[");
            List<String> dataSet = this.data.get(key);
            for (int k = 0; k < dataSet.size(); k++) {
                builder.append(jsNumber(dataSet.get(k)));
                builder.append(",");
            }
            builder.append("]\n");
            builder.append("},\n");
        }
        builder.append("]")
                .append("});\n")
                .append("});\n")
                .append("</script>\n");
        return builder.toString();
    }

    /**
     * Collects settings through fluent setters; every field starts null, so a Builder used with no
     * setters builds a script whose toScript returns an empty string.
     */
    public static class Builder {
        private String chartId;
        private ChartType chartType = null;
        private List<String> categories = null;
        private Map<String, List<String>> data = null;

        /**
         * Stores the given list and map references without copying, so changes made to them after
         * build appear in later toScript output; each call returns a new instance.
         */
        public ChartScript build() {
            ChartScript script = new ChartScript();
            script.chartId = this.chartId;
            script.chartType = this.chartType;
            script.categories = this.categories;
            script.data = this.data;
            return script;
        }

        public Builder setChartId(String chartId) {
            this.chartId = chartId;
            return this;
        }

        public Builder setChartType(ChartType type) {
            this.chartType = type;
            return this;
        }

        public Builder setCategories(List<String> categories) {
            this.categories = categories;
            return this;
        }

        public Builder setData(Map<String, List<String>> data) {
            this.data = data;
            return this;
        }
    }
}
