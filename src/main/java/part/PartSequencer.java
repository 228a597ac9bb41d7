/*
 * Joins several part managers into one ordered list of part ids and routes every per-part call to
 * the manager that reports the id. The order is fixed when the sequencer is built; markComplete
 * releases every manager.
 */
package part;

import java.util.ArrayList;
import java.util.List;

/** The parts of all managers in list order; each call goes to the manager that owns the part. */
public class PartSequencer {

    private final List<PartManager> partManagers;
    private final List<Byte> partIds = new ArrayList<>();

    public PartSequencer(List<PartManager> partManagers) {
        this.partManagers = partManagers;
        for (PartManager partManager : partManagers) {
            partIds.addAll(partManager.partIds());
        }
    }

    private PartManager ownerOf(byte partId) {
        for (PartManager partManager : partManagers) {
            // When two managers report the same id, the first one in the list wins.
            if (partManager.partIds().contains(partId)) {
                return partManager;
            }
        }
        throw new IllegalArgumentException("no part " + partId);
    }

    public byte firstPartId() {
        // Throws IndexOutOfBoundsException when no manager has any part.
        return partIds.get(0);
    }

    public byte nextPartId(byte partId) {
        // For the last part this throws IndexOutOfBoundsException, so check isLastPart first.
        return partIds.get(partIds.indexOf(partId) + 1);
    }

    public boolean isLastPart(byte partId) {
        // Looks up the first occurrence of the id in the joined list.
        return partIds.indexOf(partId) == partIds.size() - 1;
    }

    public int packageCount(byte partId) {
        return ownerOf(partId).packageCount(partId);
    }

    public byte[] shakePacket(byte partId) {
        return ownerOf(partId).shakePacket(partId);
    }

    public byte[] dataPacket(byte partId, int packageNo) {
        return ownerOf(partId).dataPacket(partId, packageNo);
    }

    public void markComplete() {
        for (PartManager partManager : partManagers) {
            partManager.release();
        }
    }
}
