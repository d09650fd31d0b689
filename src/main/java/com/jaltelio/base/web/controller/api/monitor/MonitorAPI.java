/*
 * Exposes read-only JSON monitoring endpoints under /api/monitor: a system summary, data-source
 * statistics, and paged SQL and URI statistics. Data comes from the Druid stat facade, the Druid
 * web-app stat manager and the JVM management beans. Nothing is cached here, so each request
 * reflects the statistics at call time. The two paged endpoints clamp the DataTables-style start
 * and length parameters the same way and wrap the slice, with the full count, in a
 * DatatablesViewPage. Every endpoint answers with an FdResponse carrying status 200 and an empty
 * message.
 */
package com.jaltelio.base.web.controller.api.monitor;

import com.alibaba.druid.stat.DruidStatManagerFacade;
import com.alibaba.druid.support.http.stat.WebAppStatManager;
import com.jaltelio.base.core.entity.DatatablesViewPage;
import com.jaltelio.base.core.entity.FdResponse;
import com.jaltelio.base.core.util.JsonUtils;

import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api/monitor")
public class MonitorAPI {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(MonitorAPI.class);

    /**
     * One facade instance is fetched at class load and shared by all requests; it reads the
     * statistics Druid collects across the process.
     */
    private static final DruidStatManagerFacade DRUIDSTATMANAGER = DruidStatManagerFacade
            .getInstance();

    @RequestMapping(value = "systemBase", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<Map<String, Object>> getSystemBase() {

        // Starts from Druid's basic stat map and adds the JVM and OS entries to that same map
        // before returning it.
        Map<String, Object> systemBaseMap = DRUIDSTATMANAGER
                .returnJSONBasicStat();
        // Heap figures are divided by 1,000,000 with integer division and suffixed with M, so
        // 268435456 bytes becomes "268M". A getMax of -1, meaning no defined limit, becomes "0M".
        systemBaseMap.put(
                "InitMemory",
                ManagementFactory.getMemoryMXBean().getHeapMemoryUsage()
                        .getInit()
                        / 1000000L + "M");
        systemBaseMap.put(
                "MaxMemory",
                ManagementFactory.getMemoryMXBean().getHeapMemoryUsage()
                        .getMax()
                        / 1000000L + "M");
        systemBaseMap.put(
                "UsedMemory",
                ManagementFactory.getMemoryMXBean().getHeapMemoryUsage()
                        .getUsed()
                        / 1000000L + "M");
        // OS entries come from the OperatingSystemMXBean; OsProcessors is stored as an int, not a
        // string like the memory entries.
        systemBaseMap.put("OsName", ManagementFactory
                .getOperatingSystemMXBean().getName());
        systemBaseMap.put("OsVersion", ManagementFactory
                .getOperatingSystemMXBean().getVersion());
        systemBaseMap.put("OsProcessors", ManagementFactory
                .getOperatingSystemMXBean().getAvailableProcessors());
        systemBaseMap.put("OsArchitecture", ManagementFactory
                .getOperatingSystemMXBean().getArch());

        return new FdResponse<>(HttpStatus.OK.value(), "", systemBaseMap);

    }

    @RequestMapping(value = "dataSource", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<List<Map<String, Object>>> getDataSource() {

        List<Map<String, Object>> dataSources = DRUIDSTATMANAGER
                .getDataSourceStatDataList();

        return new FdResponse<>(HttpStatus.OK.value(), "", dataSources);

    }

    @RequestMapping(value = "sql", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<DatatablesViewPage<Map<String, Object>>> getSql(
            @RequestParam(value = "start", required = false, defaultValue = "0") final int start,
            @RequestParam(value = "length", required = false, defaultValue = "0") final int pageSize) {
        // The data source argument is always null here; no request parameter selects one.
        Integer dataSource = null;
        List<Map<String, Object>> sqlStatList = DRUIDSTATMANAGER
                .getSqlStatDataList(dataSource);
        // Start is clamped to 0..allSize and the end is capped at allSize. With 25 rows, start=20
        // and length=10 give rows 20 to 24, and start=30 gives an empty slice. The default length
        // of 0 also gives an empty slice, while the total still reports 25.
        int allSize = sqlStatList.size();
        int fromIndex = Math.min(Math.max(start, 0), allSize);
        int endIndex = fromIndex + pageSize > allSize ? allSize : fromIndex + pageSize;

        // The page holds a subList view of the fetched list, and allSize goes with it as the total
        // so the client can page through the rows.
        DatatablesViewPage<Map<String, Object>> page = new DatatablesViewPage<>(
                sqlStatList.subList(fromIndex, endIndex), allSize);
        // Trace output logs the whole fetched list, not only the returned page.
        if (LOGGER.isTraceEnabled()) {
            LOGGER.trace(JsonUtils.toJson(sqlStatList));
        }
        return new FdResponse<>(HttpStatus.OK.value(), "", page);
    }

    @RequestMapping(value = "uri", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<DatatablesViewPage<Map<String, Object>>> getUri(
            @RequestParam(value = "start", required = false, defaultValue = "0") final int start,
            @RequestParam(value = "length", required = false, defaultValue = "0") final int pageSize) {

        // Uses the same paging as getSql, applied to per-URI stats from the web-app stat manager.
        // Here the trace logging runs before the slice is taken.
        List<Map<String, Object>> uriList = WebAppStatManager.getInstance()
                .getURIStatData();
        if (LOGGER.isTraceEnabled()) {
            LOGGER.trace(JsonUtils.toJson(uriList));
        }
        int allSize = uriList.size();
        int fromIndex = Math.min(Math.max(start, 0), allSize);
        int endIndex = fromIndex + pageSize > allSize ? allSize : fromIndex + pageSize;

        DatatablesViewPage<Map<String, Object>> page = new DatatablesViewPage<>(
                uriList.subList(fromIndex, endIndex), allSize);

        return new FdResponse<>(HttpStatus.OK.value(), "", page);
    }
}
