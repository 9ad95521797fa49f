#!/usr/bin/env python3
"""Rewrites the staging exclude list in pom.xml from a file of source paths (one per line)."""
import sys
paths = sorted(p.strip().replace('src/main/java/', '') for p in open(sys.argv[1]) if p.strip())
pom = open('pom.xml').read()
head, rest = pom.split('<!-- EXCLUDES-BEGIN -->\n')
_, tail = rest.split('<!-- EXCLUDES-END -->')
lines = ''.join('            <exclude>%s</exclude>\n' % p for p in paths)
open('pom.xml', 'w').write(head + '<!-- EXCLUDES-BEGIN -->\n' + lines + '<!-- EXCLUDES-END -->' + tail)
