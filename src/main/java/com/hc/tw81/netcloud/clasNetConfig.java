package com.hc.tw81.netcloud;

/**
 * Server settings: the cloud database and the update server, on this machine by default. Static so
 * runs and tests can point them elsewhere.
 */
public class clasNetConfig {
    // 云数据库 (MariaDB)
    public static String m_strDBHost = "127.0.0.1";
    public static int m_nDBPort = 3306;
    public static String m_strDBName = "hc_cloud";
    public static String m_strDBUser = "tw81";
    public static String m_strDBPassWord = "tw81";
    // 升级服务器, ends with '/'
    public static String m_strUpdateUrl = "http://127.0.0.1:8089/";

    public static String getDBUrl() {
        return "jdbc:mariadb://" + m_strDBHost + ":" + m_nDBPort + "/" + m_strDBName;
    }
}
