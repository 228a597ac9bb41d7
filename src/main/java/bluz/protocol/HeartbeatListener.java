/*
 * Receives a heartbeat answer split into its header and the single typed payload that the header's
 * type selects.
 */
package bluz.protocol;

public interface HeartbeatListener {
    /** Every argument but the header may be null: the header type selects the one that is set. */
    void onMessage(MessageHeader header, GenericResponse response, ExtendedInfo extendedInfo, SystemInfo systemInfo,
                   DeviceStatus deviceStatus, ResultInfo resultInfo);
}
