#!/usr/bin/env python3
"""Writes a small solid-colour PNG placeholder: png.py <file> <width> <height> <#RRGGBB>"""
import struct, sys, zlib
path, w, h, colour = sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4].lstrip('#')
rgb = bytes(int(colour[i:i + 2], 16) for i in (0, 2, 4))
raw = b''.join(b'\x00' + rgb * w for _ in range(h))
def chunk(kind, data):
    body = kind + data
    return struct.pack('>I', len(data)) + body + struct.pack('>I', zlib.crc32(body) & 0xffffffff)
with open(path, 'wb') as out:
    out.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
              + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))
