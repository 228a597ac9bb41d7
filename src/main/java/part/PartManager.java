/*
 * Contract for a source of update parts: it reports its part ids, builds their shake and data
 * packets on request, and is released once the update is over.
 */
package part;

import java.util.List;

/** The parts one source brings to an update, with their shake and data packets. */
public interface PartManager {

    /** The ids of the parts, in the order they are sent. */
    List<Byte> partIds();

    /**
     * How many data packets the part is split into.
     */
    int packageCount(byte partId);

    byte[] shakePacket(byte partId);

    /** Package number packageNo of the part, numbered from 0. */
    byte[] dataPacket(byte partId, int packageNo);

    /** The update is over: let go of what is held. */
    void release();
}
