// Stand-in for the TW81 recorder, a device: plays it behind Robolectric's Bluetooth shadows. It
// advertises to the LE scans, accepts a GATT connection with the fd00 service and answers the
// commands the app writes (HC+INFO?, HC+DIR=, HC+RDFILE=, HC+SOFTWARE= and firmware packets)
// with notifications on fd03, in the protocol that the app reads.
package com.hc.tw81.stub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class Tw81Recorder {
    public static final UUID SERVICE = uuid("fd00");
    public static final UUID WRITE = uuid("fd01");
    public static final UUID READ = uuid("fd02");
    public static final UUID NOTIFY = uuid("fd03");
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String address;
    public final String name;
    public int rssi;
    /** Third and fifth fields of the +INFO: reply. */
    public String version = "V1.0";
    public String number = "TW810001";
    /** Replies go out in notifications of this many bytes; 0: each reply whole. */
    public int fragment = 0;
    /** false: connections are never answered (the app's connect times out). */
    public boolean answerConnect = true;
    /** The next this many firmware packets are answered +NOW:ERROR even when right. */
    public int errorPackets = 0;
    /** Text commands received, without their \r\n. */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    /** Data of the firmware packets accepted, in order; packets announced by HC+SOFTWARE. */
    public final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    public int firmwarePackets = 0;

    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> times = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyCha;

    public Tw81Recorder(String address, String name, int rssi) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
    }

    private static UUID uuid(String uuid16) {
        return UUID.fromString("0000" + uuid16 + "-0000-1000-8000-00805f9b34fb");
    }

    /** A file of the /TW81 directory, e.g. ("24010512.bin", "2024-01-05 12:00", record(...), ...). */
    public Tw81Recorder addFile(String fileName, String time, byte[]... records) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] r : records) out.write(r, 0, r.length);
        files.put(fileName, out.toByteArray());
        times.put(fileName, time);
        return this;
    }

    /**
     * One 44-byte record: battery in tenths of a volt, date and time (year as 2024 or 24), humidity,
     * ten temperatures in tenths of a degree, latitude and longitude in degrees.
     */
    public static byte[] record(int battery, int year, int month, int day, int hour, int minute, int second,
                                int humidity, int[] tempTenths, double latitude, double longitude) {
        byte[] r = new byte[44];
        r[0] = (byte) battery;
        r[3] = (byte) second;
        r[4] = (byte) minute;
        r[5] = (byte) hour;
        r[6] = (byte) day;
        r[7] = (byte) month;
        r[8] = (byte) (new GregorianCalendar(2000 + year % 100, month - 1, day).get(GregorianCalendar.DAY_OF_WEEK) - 1);
        r[9] = (byte) (year % 100);
        r[12] = (byte) humidity;
        for (int i = 0; i < 10; i++) {
            r[14 + 2 * i] = (byte) tempTenths[i];
            r[15 + 2 * i] = (byte) (tempTenths[i] >> 8);
        }
        putInt(r, 36, (int) Math.round(latitude * 1e6));
        putInt(r, 40, (int) Math.round(longitude * 1e6));
        return r;
    }

    private static void putInt(byte[] r, int at, int v) {
        for (int i = 0; i < 4; i++) r[at + i] = (byte) (v >> (8 * i));
    }

    /** Shows up in the LE scans (those under way and those started later); Bluetooth must be on. */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, 3, 0x03, 0x00, (byte) 0xfd, (byte) (n.length + 1), 0x09}, 0, 9);
        adv.write(n, 0, n.length);
        ScanResult result = new ScanResult(device,
                ScanRecord.parseFromBytes(adv.toByteArray()), rssi, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        // The shadow hands stored results only to scans started later; this reaches those under way.
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans())
            if (scan.scanCallback() != null) scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
    }

    private void onConnect(BluetoothGatt g) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(READ,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        notifyCha = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifyCha.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyCha);

        ShadowBluetoothGatt shadow = shadowOf(g);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyCha);
        gatt = g;
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Listener(app));
        if (answerConnect) main.post(() -> shadow.notifyConnection(address));
    }

    /** The app's BluetoothGatt to this recorder (latest connection), or null. */
    public BluetoothGatt getGatt() {
        return gatt;
    }

    /** The recorder drops the link. */
    public void disconnect() {
        shadowOf(gatt).notifyDisconnection(address);
    }

    /** Notifies bytes on fd03, in fragments of the set size, each delivered by the main looper. */
    public void send(byte[] data) {
        int size = fragment > 0 ? fragment : Math.max(1, data.length);
        for (int i = 0; i < data.length; i += size) {
            byte[] part = Arrays.copyOfRange(data, i, Math.min(data.length, i + size));
            main.post(() -> {
                notifyCha.setValue(part);
                app.onCharacteristicChanged(gatt, notifyCha, part);
            });
        }
    }

    private void send(String text) {
        send(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    private void onWrite(byte[] v) {
        String s = new String(v, StandardCharsets.ISO_8859_1);
        if (!s.startsWith("HC+")) {
            if (firmwarePackets > 0) onPacket(v);
            return;
        }
        commands.add(s.trim());
        if (s.startsWith("HC+INFO?")) {
            send("+INFO:TW81,1," + version + ",0," + number + "\r\n");
        } else if (s.startsWith("HC+DIR=")) {
            StringBuilder dir = new StringBuilder();
            for (String f : files.keySet()) {
                if (dir.length() > 0) dir.append("\r\n");
                dir.append(f).append(',').append(times.get(f)).append(",DX=").append(files.get(f).length);
            }
            send("+DIR:\r\n" + dir + ",END\r\n");
        } else if (s.startsWith("HC+RDFILE=")) {
            byte[] data = files.get(s.substring(s.lastIndexOf('/') + 1).trim());
            if (data == null) return;
            int crc = 0;
            for (byte b : data) crc += b & 0xff;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write("+FILE:\r\n".getBytes(StandardCharsets.ISO_8859_1), 0, 8);
            out.write(data, 0, data.length);
            out.write(crc);
            out.write("END\r\n".getBytes(StandardCharsets.ISO_8859_1), 0, 5);
            send(out.toByteArray());
        } else if (s.startsWith("HC+SOFTWARE=")) {
            firmwarePackets = Integer.parseInt(s.substring(s.indexOf(',') + 1).trim());
            firmware.reset();
            send("+SOFTWARE:OK\r\n");
        }
    }

    /** Packet: number (2 bytes, low first), '/', count (2 bytes), data, checksum (Dlg_UpdateDev.markApp). */
    private void onPacket(byte[] p) {
        int n = p.length;
        int sum = 0;
        for (int i = 0; i < n - 1; i++) sum += p[i] & 0xff;
        int number = (p[0] & 0xff) | (p[1] & 0xff) << 8;
        int count = (p[3] & 0xff) | (p[4] & 0xff) << 8;
        boolean ok = n > 6 && p[2] == '/' && count == firmwarePackets && number * 200 == firmware.size()
                && (((sum + n - 1) >> 1) & 0xff) == (p[n - 1] & 0xff);
        if (ok && errorPackets > 0) {
            errorPackets--;
            ok = false;
        }
        if (ok) firmware.write(p, 5, n - 6);
        send(ok ? "+NOW:OK\r\n" : "+NOW:ERROR\r\n");
    }

    /** Passes the GATT events on to the app's callback, hearing the app's writes on fd01 first. */
    private class Listener extends BluetoothGattCallback {
        private final BluetoothGattCallback to;

        Listener(BluetoothGattCallback to) {
            this.to = to;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (WRITE.equals(c.getUuid())) onWrite(c.getValue().clone());
            to.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            to.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            to.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            to.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            to.onMtuChanged(g, mtu, status);
        }
    }
}
